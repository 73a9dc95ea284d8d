/*
 * Shows a list of tasks for the id passed in the launching Intent, loaded through
 * TaskVoListPresenter into ExerciseAdapter. initView wires the reload listener and the list, then
 * TaskVoList requests page pageNum. On success the adapter is filled, mLoadView is switched to
 * empty or complete according to endRow, and item taps open ActivityDetailsActivity with the
 * tapped id. onReload reruns initView.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.bean.community.TaskVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.ExerciseAdapter
import com.belbenia.rrmmp.activity.presenter.TaskVoListPresenter
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_exercise.*

class ExerciseActivity : WDActivity(), LoadView.OnReloadDataListener {
    // A reload from mLoadView repeats all of initView, so the id is read again and the same
    // adapter is attached again before the next request.
    override fun onReload() {
        initView()
    }
    var pageNum=1
    override fun getLayoutId(): Int {
        return R.layout.activity_exercise
    }

    // Holds the "id" Intent extra as text, and TaskVoList converts it with toInt for the request.
    var ids=""
    var adapter=ExerciseAdapter(this)
    override fun initView() {
        mLoadView.setOnReloadDataListener(this)
        ids = intent.getStringExtra("id")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter=adapter
        TaskVoList()
    }
    fun TaskVoList() {
        TaskVoListPresenter(object : DataCall<TaskVoListBean>{
            override fun success(data: TaskVoListBean?, args: List<Any>) {
                adapter.setData(data?.list)
                // An endRow of 0 shows the empty state, and any other value ends the loading
                // state.
                when (data?.endRow!!) {
                    0 -> {
                        mLoadView.noData()
                    }
                    else -> {
                        mLoadView.loadComplete()
                    }
                }
                // The listener is set again on every successful load. A tap puts the item id into
                // a Bundle under "id".
                adapter.setonclicklistener(object:ExerciseAdapter.setonclick{
                    override fun click(id: Int) {
                        val bundle=Bundle()
                        bundle.putInt("id",id)
                        intent(ActivityDetailsActivity::class.java,bundle)
                    }

                })
            }

            // A failed request logs the error code and shows the same empty state as an endRow of
            // 0.
            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("社区活动"+e.code)
                mLoadView.noData()
            }

        }).reqeust(ids.toInt(),pageNum.toString())
    }



    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("活动")
    }
}
