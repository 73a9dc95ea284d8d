/*
 * Lists MyOrderVo orders for this tab, fetched page by page through MyOrderVoListPresenter with
 * the fixed second argument 0. The refresh and load-more listeners only adjust the page counter
 * before calling getMyOrderVoList. Its DataCall callback then uses page to choose between
 * replacing rows, appending rows or showing the placeholder. The page, lastPage, refresh and
 * loadMore fields carry the paging state between these parts.
 */
package com.belbenia.rrmmp.open_my.fragment.order

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.my.MyOrderVo
import com.belbenia.common.bean.my.MyOrderVoList
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.AllOrdersAdapter
import com.belbenia.rrmmp.open_my.presenter.MyOrderVoListPresenter
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefundFragment : WDFragment(),LoadView.OnReloadDataListener{
    override fun getLayoutId(): Int {
        return R.layout.refund_frag
    }
    override fun getPageName(): String {
        return "待付款"
    }

    override fun initView() {
        // initView is also called from setUserVisibleHint, which can run while no view exists yet,
        // so it stops here in that case.
        if (view == null) {
            return
        }
        view.findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)

        // A new adapter is made each time, so rows shown before are cleared until page 1 arrives.
        adapter = AllOrdersAdapter(activity!!)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // refresh and loadMore can still be null on this first load, so no indicator is finished
        // for it.
        getMyOrderVoList()

        view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With page set to 1, the callback calls setData and not addAll.
                page = 1
                getMyOrderVoList()
                refresh = refreshLayout
            }
        })

        view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // When the last response marked the final page, no request is sent and the
                // indicator is closed at once with no delay.
                if(lastPage == false){
                    loadMore = refreshLayout
                    // The increment happens before the request; fail undoes it, so a failed load
                    // of page 2 leaves page at 1.
                    page++
                    getMyOrderVoList()
                }
                else {
                    ToastUtils.show("没有更多了!")
                    refreshLayout.finishLoadMore(0)
                }
            }
        })


    }
    /**
     * page starts at 1; lastPage reflects the most recent successful response.
     */
    var lastPage = false
    var page = 1

    /**
     * Each keeps the layout from the latest matching gesture so the callback can stop its
     * animation, and each is null before any such gesture.
     */
    var refresh: RefreshLayout? = null
    var loadMore: RefreshLayout? = null


    lateinit var adapter : AllOrdersAdapter

    fun getMyOrderVoList(){
        MyOrderVoListPresenter(object : DataCall<MyOrderVoList>{
            override fun success(data: MyOrderVoList?, args: List<Any>) {
                // A null response throws at this point, so no indicator is finished.
                lastPage = data?.isLastPage ?: throw NullPointerException()
                val list = data?.list
                // An empty first page shows the empty placeholder; the refresh and load-more
                // indicators are finished either way.
                if(list!!.size > 0){
                    view.findViewById<LoadView>(R.id.mLoadView).loadComplete()

                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()

                    // Page 1 replaces the adapter contents; later pages are appended after the
                    // existing rows.
                    if(page == 1){
                        adapter.setData(list as MutableList<MyOrderVo>)
                    }else{
                        adapter.addAll(list as MutableList<MyOrderVo>)
                    }
                }
                else{
                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()
                    if(page == 1){
                        view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                    }
                }

            }

            override fun fail(error: ApiException, args: List<Any>) {
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
                // Only a failed first page swaps to the placeholder; later pages just step back
                // one.
                if (page > 1) {
                    page--
                } else {
                    view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }

                // The error code is matched as a string.
                if(error.code == "401"){
                    ToastUtils.show("请先登陆!")
                }
            }

        }).reqeust(page, 0)
    }

    override fun onReload() {
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible rebuilds the adapter and reloads from page 1.
        if (isVisibleToUser) {
            // Resetting page before initView makes its fetch ask for page 1.
            page = 1
            initView()
        }
    }
}
