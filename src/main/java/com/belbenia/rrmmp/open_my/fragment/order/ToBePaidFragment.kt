/*
 * Lists orders from MyOrderVoListPresenter page by page, with 3 as the second request argument,
 * using pull-to-refresh and load-more. The page and lastPage fields are shared between the two
 * SmartRefreshLayout listeners and the request callback. A refresh restarts at page 1 and replaces
 * the adapter rows, while load-more advances the page and appends rows. The stored refresh and
 * loadMore layouts are finished from the callback. setUserVisibleHint resets paging and reruns
 * initView, which rebuilds the adapter and fetches immediately.
 */
package com.belbenia.rrmmp.open_my.fragment.order

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.bean.my.MyOrderVo
import com.belbenia.common.bean.my.MyOrderVoList
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.adapter.AllOrdersAdapter
import com.belbenia.rrmmp.open_my.presenter.MyOrderVoListPresenter
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ToBePaidFragment: WDFragment() ,LoadView.OnReloadDataListener{
    /**
     * Current page, 1-based; it is changed before each request, because getMyOrderVoList reads it
     * when the request is built.
     */
    var page = 1
    /**
     * Stays false until a response says otherwise; a later refresh that returns a non-last page
     * clears it again.
     */
    var lastPage: Boolean = false
    /**
     * Null until the user first pulls to refresh, so the finishRefresh calls do nothing for the
     * initial load.
     */
    var refresh: RefreshLayout? = null
    /**
     * Set on the first allowed load-more and kept afterwards.
     */
    var loadMore: RefreshLayout? = null
    lateinit var adapter: AllOrdersAdapter
    override fun getPageName(): String {
        // Page name reported through the WDFragment override.
        return "退款"
    }
    override fun getLayoutId(): Int {
        return R.layout.to_be_paid_frag
    }

    override fun initView() {
        // Without a view there is nothing to bind, so the call is a no-op.
        if (view!=null){
            view!!.findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)
            // A new adapter per call, so every visibility change starts from an empty list.
            adapter = AllOrdersAdapter(activity!!)
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
            getMyOrderVoList()
            view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object:
                OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    getMyOrderVoList()
                    refresh = refreshLayout
                }
            })
            view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(object:
                OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Example: page 1 loaded with lastPage false, so a swipe makes page 2 and
                    // requests it; if that fails, fail sets page back to 1, so the next swipe asks
                    // for 2 again.
                    if (!lastPage) {
                        loadMore = refreshLayout
                        page++
                        getMyOrderVoList()
                    } else {
                        ToastUtils.show("没有更多了!")
                        // Closes the footer with no delay, because no callback will arrive to
                        // close it.
                        refreshLayout.finishLoadMore(0)
                    }
                }
            })
        }
    }

    fun getMyOrderVoList(){
        MyOrderVoListPresenter(object : DataCall<MyOrderVoList>{
            override fun success(data: MyOrderVoList?, args: List<Any>) {
                // The !! makes a null response body throw instead of being treated as empty.
                lastPage = data?.isLastPage!!
                val list = data?.list
                // An empty page shows the empty-state image only on page 1; the refresh and
                // load-more spinners are stopped either way.
                if (list!!.size > 0) {
                    view!!.findViewById<LoadView>(R.id.mLoadView).loadComplete()
                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()
                    if (page == 1) {
                        // The cast assumes the response list is mutable, as setData and addAll
                        // take a MutableList.
                        adapter.setData(list as MutableList<MyOrderVo>)
                    } else {
                        adapter.addAll(list as MutableList<MyOrderVo>)
                    }
                } else {
                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()
                    // Only page 1 shows the empty-state image, so reaching an empty later page
                    // keeps the orders already shown.
                    if (page == 1) {
                        view!!.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                    }
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
                // A failure on page 1 shows the same empty-state image as an empty list, a failed
                // later page is asked again next time; code "401" also asks the user to log in.
                if (page > 1) {
                    page--
                } else {
                    view!!.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }
                // Shows the login toast in addition to the page handling above, whichever page
                // failed.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust(page, 3)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            // Reset before initView, so the fetch it starts asks for the first page and replaces
            // the new adapter's data.
            page = 1
            initView()
        }
    }

    override fun onReload() {

    }
}
