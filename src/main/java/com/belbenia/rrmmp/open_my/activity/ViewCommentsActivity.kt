/*
 * Renders a service review screen from fixed strings and NetworkManager.imageUrl, with no request
 * made. setFlowData turns each tag string into a styled TextView and adds it to the flow layout.
 * initView fills the text fields and the main image, then sets up a three-column grid backed by
 * ViewCommentsAdapter with three copies of the same image URL.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.common.view.XCFlowLayout
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.ViewCommentsAdapter
import com.facebook.drawee.view.SimpleDraweeView

/**
 *  查看评论
 */
class ViewCommentsActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_view_comments
    }

    override fun initView() {
        // Tags are appended to the flow layout, so it holds exactly the five added in setFlowData.
        setFlowData()
        findViewById<TextView>(R.id.evaluate).setText("非常满意")
        findViewById<TextView>(R.id.content).setText("服务非常到位,很满意...服务非常到位,很满意...服务非常到位,很满意...")
        findViewById<TextView>(R.id.reply).setText("谢谢您的好评,对于家庭保洁我们是专业的,哈哈哈! ")
        findViewById<TextView>(R.id.name).setText("深度保洁")
        findViewById<TextView>(R.id.price).setText("¥ 50.00")
        findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.imageUrl)


        var mArray1 = ArrayList<String>()
        mArray1.add(NetworkManager.imageUrl)
        mArray1.add(NetworkManager.imageUrl)
        mArray1.add(NetworkManager.imageUrl)

        //获取RecyclerView布局管理,表格布局
        var adapter = ViewCommentsAdapter(this)
        // A span count of 3 with three URLs puts all the images in a single row.
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // The list is handed over after the adapter is attached to the RecyclerView.
        adapter.setData(mArray1)


    }




    /**
     * 设置流式数据
     */
    private fun setFlowData() {
        var mArray = ArrayList<String>()
        mArray.add("速度快 15")
        mArray.add("居住环境 5")
        mArray.add("价格便宜 50")
        mArray.add("服务态度好 10")
        mArray.add("医疗设施 5")

        // One params object is given to every tag, so all five share the same margins, 15 px on
        // each side.
        val mlp =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mlp.leftMargin = 15
        mlp.rightMargin = 15
        mlp.topMargin = 15
        mlp.bottomMargin = 15
        // Runs over indices 0 to 4, one TextView per entry, in insertion order.
        for (i in 0 until mArray.size) {
            var tv = TextView(this);
            tv.setText(mArray.get(i));
            // Padding is in raw pixels: 15 left and right, 5 top and bottom.
            tv.setPadding(15, 5, 15, 5);
            tv.setTextColor(resources.getColor(R.color.orange_fc));
            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.button_borde2r))
            findViewById<XCFlowLayout>(R.id.flowlayout).addView(tv, mlp);
        }

    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("服务评价")
        BackView.onActivity(this)
    }
}
