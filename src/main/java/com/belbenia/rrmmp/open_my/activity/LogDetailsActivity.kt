/*
 * Shows a log's images in a three-column grid. The list holds six copies of the single URL from
 * NetworkManager.getImageUrl, so the grid fills two rows of three.
 */
package com.belbenia.rrmmp.open_my.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.LogDetailsAdapter
import kotlinx.android.synthetic.main.activity_log_details.*

class LogDetailsActivity : WDActivity() {
    override fun initView() {
        var data = mutableListOf<String?>()
        data.add(NetworkManager.getImageUrl())
        data.add(NetworkManager.getImageUrl())
        data.add(NetworkManager.getImageUrl())
        data.add(NetworkManager.getImageUrl())
        data.add(NetworkManager.getImageUrl())
        data.add(NetworkManager.getImageUrl())
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        val mLogDetailsAdapter = LogDetailsAdapter(this)
        mRecyclerView.adapter = mLogDetailsAdapter
        // setData runs after the adapter is attached, so the adapter receives the full six-entry
        // list in one call.
        mLogDetailsAdapter.setData(data)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_log_details

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("日志详情")
        BackView.onActivity(this)
    }
}
