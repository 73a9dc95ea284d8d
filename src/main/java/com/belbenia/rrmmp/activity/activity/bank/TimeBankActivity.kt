package com.belbenia.rrmmp.activity.activity.bank

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.SharingDurationAdapter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/**
 * 时间银行: the list of shared service hours, stored (+) and used (-). There is no time-bank
 * endpoint, so the rows are the adapter's placeholders (their labels come from the position).
 */
class TimeBankActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_time_bank
    }

    override fun initView() {
        // Eight placeholder entries, as the other static screens use.
        val mData = ArrayList<String?>()
        // Changing the bound changes how many rows appear; the empty strings carry no text of
        // their own.
        for (i in 0 until 8) {
            mData.add("")
        }
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = SharingDurationAdapter(this)
        mRecyclerView.adapter = adapter
        adapter.setData(mData)
        // The rows call the listener on every tap, so one must be set; a record opens nothing.
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String?> {
            override fun onItemClick(item: String?, position: Int) {
            }
        })
    }

    /**
     * Nothing to release: this screen starts no request and registers nothing outside its own
     * views.
     */
    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        // BackView is driven through static calls, so the title and activity are set again on each
        // resume, after other screens may have changed them.
        BackView.setTitle("时间银行")
        BackView.onActivity(this)
    }
}
