/*
 * Lists MyOrderVo orders in a paged RecyclerView, loading pages through MyOrderVoListPresenter
 * with the fixed second argument 111. The pull-to-refresh and load-more listeners only change the
 * page number and then call getMyOrderVoList. The DataCall callback then reads page to decide
 * whether to replace or append rows, or to show the placeholder. The page, lastPage, refresh and
 * loadMore fields are the state shared between the listeners and the callback.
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

class AllOrdersFragment : WDFragment(),LoadView.OnReloadDataListener{
    override fun getLayoutId(): Int {
        return R.layout.all_order_frag
    }
    override fun getPageName(): String {
        return "全部订单"
    }

    override fun initView() {
        // setUserVisibleHint can call initView before the fragment has a view, so it returns
        // without touching any views.
        if (view == null) {
            return
        }
        view.findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)

        // A new adapter is built on every call, so rows loaded earlier are dropped until the page
        // 1 fetch fills it again.
        adapter = AllOrdersAdapter(activity!!)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)

        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        // On this first fetch, refresh and loadMore may still be null, so the callback's safe
        // calls finish no indicator.
        getMyOrderVoList()

        view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting page before the request makes the callback replace the adapter data
                // instead of appending to it.
                page = 1
                getMyOrderVoList()
                refresh = refreshLayout
            }
        })

        view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // lastPage comes from the latest successful response; once it is true, no request
                // is made and the indicator closes with zero delay.
                if(lastPage == false){
                    loadMore = refreshLayout
                    // page is advanced before the request, and fail moves it back, so after a
                    // failure on page 3 a retry asks for page 3 again.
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
     * Paging state read by both listeners and the callback; page counts from 1.
     */
    var lastPage = false
    var page = 1

    /**
     * Each holds the layout from the latest matching gesture so the callback can end that
     * animation, and each stays null until such a gesture occurs.
     */
    var refresh: RefreshLayout? = null
    var loadMore: RefreshLayout? = null


    lateinit var adapter : AllOrdersAdapter

    fun getMyOrderVoList(){
        MyOrderVoListPresenter(object : DataCall<MyOrderVoList>{
            override fun success(data: MyOrderVoList?, args: List<Any>) {
                // A null response throws here, before any indicator is finished.
                lastPage = data?.isLastPage ?: throw NullPointerException()
                val list = data?.list
                // An empty list finishes any pending refresh or load-more indicator; only an empty
                // first page swaps the whole view to the empty placeholder.
                if(list!!.size > 0){
                    view.findViewById<LoadView>(R.id.mLoadView).loadComplete()

                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()

                    // Page 1 replaces the adapter contents; page 2 and later append after the rows
                    // already shown.
                    if(page == 1){
                        adapter.setData(list as MutableList<MyOrderVo>)
                    }
                    else{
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
                // A failed first page shows the same placeholder as an empty first page.
                if(page > 1){
                    page--
                }else{
                    view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }
                // The error code is compared as a string.
                if(error.code == "401"){
                    ToastUtils.show("请先登陆!")
                }
            }

        }).reqeust(page, 111)
    }

    override fun onReload() {
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the tab becomes visible the adapter is rebuilt and page 1 is fetched again.
        if (isVisibleToUser) {
            // page is reset before initView so that the fetch inside it asks for page 1.
            page = 1
            initView()
        }
    }
}
