/*
 * Shows eight entries in a two-column grid through HardwareAdapter. An add image passes
 * AddHardwareActivity's class to the inherited intent helper. On each resume, the BackView
 * toolbar's icon, title and click toast are set.
 */
package com.belbenia.rrmmp.activity.activity.hardware

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.HardwareAdapter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils

class HardwareActivity : WDActivity() {
    /**
     * This is assigned in initView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: HardwareAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_hardware
    }

    override fun destoryData() {
    }

    override fun initView() {
        var mData = ArrayList<String>()
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        mData!!.add("")
        var mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        // A span count of 2 lays the eight entries out as four rows of two.
        mRecyclerView.setLayoutManager(GridLayoutManager(this, 2))
        adapter = HardwareAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setData(mData);

        findViewById<ImageView>(R.id.add).setOnClickListener {
            intent(AddHardwareActivity::class.java)
        }
    }

    /**
     * Setting the toolbar here rather than in initView applies it again whenever this screen
     * resumes, for example after returning from AddHardwareActivity.
     */
    override fun onResume() {
        super.onResume()
        BackView.setImageView(R.mipmap.yujing)
        BackView.setTitle("家庭床位")
        BackView.onActivity(this)
        BackView.imageView.setOnClickListener {
            ToastUtils.show("暂未开发")
        }
    }
}
