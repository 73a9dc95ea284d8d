/*
 * Fills three lists on a detail screen with fixed sample data: a vertical list of text labels, a
 * three-column grid of image URLs and a vertical table of package rows. The header image and grid
 * cells all use the image URL from NetworkManager. Each RecyclerView gets its layout manager, then
 * its adapter, and only then its data.
 */
package com.belbenia.rrmmp.activity.activity.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.activity.adapter.ServePeople2DetailsAdapter
import com.belbenia.rrmmp.activity.adapter.ServePeople3DetailsAdapter
import com.belbenia.rrmmp.activity.adapter.ServePeopleDetailsAdapter
import com.belbenia.rrmmp.activity.bean.TabLayoutBean
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_serve_people_details.*

class ServePeopleDetailsActivity : WDActivity() {
    override fun getLayoutId(): Int = R.layout.activity_serve_people_details

    override fun initView() {
        back_ImageView.setOnClickListener { finish() }
        mSimpleDraweeView.setImageURI(NetworkManager.getImageUrl())
        // Labels for mRecyclerView, which shows them through serve2Adapter (see the pairing
        // below).
        val bean = arrayListOf("人际交往障碍心理专家", "情绪障碍心理专家", "国家三级心理咨询师", "深圳社区心理辅导讲师团讲师");
        // Three copies of the same URL, so the three-column grid shows exactly one row.
        val bean2 = arrayListOf<String>(NetworkManager.getImageUrl(), NetworkManager.getImageUrl(), NetworkManager.getImageUrl())
        // The first entry holds the column headings and the rest are items; serve3Adapter gets
        // them in this order.
        val bean3 = arrayListOf<TabLayoutBean>(
            TabLayoutBean("套餐项目", "数量", "价格"),
            TabLayoutBean("深度保洁", "1", "12元"),
            TabLayoutBean("空调清洗", "1", "158元"),
            TabLayoutBean("油烟机清洗", "1", "199元"),
            TabLayoutBean("细致擦窗", "1", "159元"),
            TabLayoutBean("床品除尘除螨", "1", "159元")
        );
        mRecyclerView.layoutManager= LinearLayoutManager(this)
        m2RecyclerView.layoutManager= GridLayoutManager(this,3)
        m3RecyclerView.layoutManager= LinearLayoutManager(this)
        val serveAdapter= ServePeopleDetailsAdapter(this);
        val serve2Adapter= ServePeople2DetailsAdapter(this);
        val serve3Adapter= ServePeople3DetailsAdapter(this);
        // The first two adapters are crossed: mRecyclerView uses serve2Adapter and the grid uses
        // serveAdapter, and the setData calls below follow this pairing.
        mRecyclerView.adapter=serve2Adapter
        m2RecyclerView.adapter=serveAdapter
        m3RecyclerView.adapter=serve3Adapter
        serveAdapter.setData(bean2)
        serve2Adapter.setData(bean)
        serve3Adapter.setData(bean3)

    }

    override fun destoryData() {
    }

}
