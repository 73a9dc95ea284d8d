/*
 * Pages through the finished-service orders for the health report into a RecordAdapter. page and
 * lastPage are shared between the refresh listener, the load-more listener and getRecord's
 * callbacks. Refresh resets page to 1, load-more increments it, and getRecord sends the current
 * page. The callback then replaces or appends rows, or shows the empty state. A failed load-more
 * steps page back so the same page is asked for again next time.
 */
package com.belbenia.rrmmp.open_my.fragment.report

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.my.MyOrderVo
import com.belbenia.common.bean.my.MyOrderVoList
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.EvaluateActivity
import com.belbenia.rrmmp.open_my.activity.ServiceDetails2Activity
import com.belbenia.rrmmp.open_my.adapter.RecordAdapter
import com.belbenia.rrmmp.open_my.presenter.RecordPresenter
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 服务记录, the second page of the health report: the finished services (finishCls "1", any
 * order status), 20 a page, with pull-to-refresh and load-more. A row's details button opens the
 * service details, its review button the review screen while the order has no comment yet.
 */
class RecordFragment : WDFragment() {

    /**
     * True once the server marks the last page; load-more then stops without calling the server.
     */
    var lastPage = false
    /**
     * One-based page number that getRecord sends; it is changed only by the listeners and by the
     * failure rollback.
     */
    var page = 1
    lateinit var adapter: RecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.record_fragment
    }

    override fun getPageName(): String {
        return "服务记录"
    }

    override fun initView() {
        // The adapter needs the hosting activity, so this runs only while the fragment is
        // attached.
        adapter = RecordAdapter(activity!!)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<MyOrderVo> {
            override fun onItemClick(item: MyOrderVo, position: Int) {
                // RecordAdapter passes 0 for the details button and 1 for the review button.
                if (position == 0) {
                    // The details screen gets the order id as a string plus its orderType.
                    intent(ServiceDetails2Activity::class.java, item.id.toString(), item.orderType)
                } else if (StringUtils.isEmpty(item.commentId)) {
                    val intent = Intent(activity, EvaluateActivity::class.java)
                    intent.putExtra("id", item.id.toString())
                    intent.putExtra("data", "")
                    intent.putExtra("data2", "")
                    intent.putExtra("data3", "")
                    intent.putExtra("companyId", "")
                    startActivity(intent)
                }
            }
        })

        val smartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            getRecord()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            if (lastPage) {
                ToastUtils.show("没有更多了!")
                // The wait time of 0 closes the load-more spinner at once, because no request
                // follows.
                it.finishLoadMore(0)
            } else {
                page++
                getRecord()
            }
        }
        // The first page loads as soon as the view is set up, with page still 1.
        getRecord()
    }

    fun getRecord() {
        RecordPresenter(object : DataCall<MyOrderVoList> {
            override fun success(data: MyOrderVoList?, args: List<Any>) {
                val smartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                // Both indicators are closed because either gesture may have started this request.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // A missing body counts as the last page, which blocks further load-more calls.
                lastPage = data?.isLastPage ?: true
                val list = data?.list
                if (list != null && list.size > 0) {
                    view.findViewById<LoadView>(R.id.mLoadView).loadComplete()
                    if (page == 1) {
                        // Page 1 replaces the rows, so a refresh drops everything loaded before;
                        // later pages append.
                        adapter.setData(list as MutableList<MyOrderVo>)
                    } else {
                        adapter.addAll(list as MutableList<MyOrderVo>)
                    }
                } else if (page == 1) {
                    view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                val smartRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (page > 1) {
                    // Rolling back means a failed page 3 leaves page at 2, so the next load-more
                    // asks for page 3 again.
                    page--
                } else {
                    view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust(page, "", "1")
    }
}
