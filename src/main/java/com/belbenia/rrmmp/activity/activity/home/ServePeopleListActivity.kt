/*
 * Shows service people in a two-column grid, using locally built sample entries. Pull-to-refresh
 * and load-more are wired to a SmartRefreshLayout but load nothing from the network. Refresh only
 * closes its indicator after a delay. Load-more adds entries to the local list and ends at once.
 * The screen title and back handling are applied through BackView each time the activity resumes.
 */
package com.belbenia.rrmmp.activity.activity.home

import androidx.recyclerview.widget.GridLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.ServePeopleListAdapter
import com.belbenia.rrmmp.activity.bean.ServePeopleListBean
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_serve_people_list.*

class ServePeopleListActivity : WDActivity() {
    // Built when the activity is constructed, with the activity as its context; it is attached to
    // mRecyclerView in initView.
    var adapter=ServePeopleListAdapter(this);
    override fun getLayoutId(): Int = R.layout.activity_serve_people_list

    override fun initView() {
        // Eight entries, with the first four repeated once.
        val list= arrayListOf<ServePeopleListBean>()
        list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
        list.add(ServePeopleListBean("孙晓雨",NetworkManager.getImageUrl(),"心理咨询师"))
        list.add(ServePeopleListBean("周子墨",NetworkManager.getImageUrl(),"金牌月嫂"))
        list.add(ServePeopleListBean("吴思琪",NetworkManager.getImageUrl(),"资深理疗师"))
        list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
        list.add(ServePeopleListBean("孙晓雨",NetworkManager.getImageUrl(),"心理咨询师"))
        list.add(ServePeopleListBean("周子墨",NetworkManager.getImageUrl(),"金牌月嫂"))
        list.add(ServePeopleListBean("吴思琪",NetworkManager.getImageUrl(),"资深理疗师"))
        mSmartRefreshLayout.setOnRefreshListener {
            // Keeps the refresh indicator visible for 1000 ms, then closes it.
            mSmartRefreshLayout.finishRefresh(1000);
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Each load-more appends four identical entries to the local list.
            list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
            list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
            list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
            list.add(ServePeopleListBean("赵一凡",NetworkManager.getImageUrl(),"保洁达人"))
            // A delay of 0 ends the loading state at once.
            mSmartRefreshLayout.finishLoadMore(0);
        }
        // Two items per row, so the eight sample entries fill four rows.
        mRecyclerView.layoutManager=GridLayoutManager(this,2)
        mRecyclerView.adapter=adapter
    }


    override fun destoryData() {
    }

    override fun onResume() {
        // This runs on every resume, so the title is set again when the user returns to this
        // screen.
        super.onResume()
        BackView.setTitle("列表")
        BackView.onActivity(this);
    }

}
