/*
 * Fills a list with pages of orders from MyOrderVoListPresenter. Becoming visible or pulling to
 * refresh sets page to 1. Load-more raises page unless the last response said it was the last
 * page, and a failed load-more lowers it again. When a response arrives, the callbacks end the
 * refresh and load-more animations held in the fields. They then replace or extend the adapter's
 * data, or show the empty-state image for an empty or failed first page.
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

/**
 * Lists the user's orders one page at a time, with pull-to-refresh and load-more, and shows an
 * empty-state image when the first page comes back empty.
 */
class ToBeServedFragment : WDFragment(), LoadView.OnReloadDataListener {
    override fun getPageName() = "待服务"

    override fun getLayoutId() = R.layout.to_be_serviced_frag

    override fun onReload() {

    }

    override fun initView() {
        // setUserVisibleHint can call this before the view exists; in that case nothing is set up.
        if (this.view == null) return
        view!!.findViewById<LoadView>(R.id.mLoadView).setOnReloadDataListener(this)
        // A new adapter replaces the old one on each call, so rows from earlier pages are dropped
        // until page 1 arrives.
        adapter = AllOrdersAdapter(activity!!)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        getMyOrderVoList()
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refresh: RefreshLayout) {
                    // With page at 1 the response goes through setData, so the refreshed list
                    // replaces the old rows.
                    page = 1
                    getMyOrderVoList()
                    this@ToBeServedFragment.refresh = refresh
                }

            })
        view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refresh: RefreshLayout) {
                    // Once lastPage is true, no request is sent and the load-more animation ends
                    // at once, with zero delay.
                    if (!lastPage) {
                        loadMore = refresh
                        // The page number goes up before the request; a failed load-more takes it
                        // back.
                        page++
                        getMyOrderVoList()

                    } else {
                        ToastUtils.show("没有更多了!")
                        refresh.finishLoadMore(0)
                    }
                }

            })
    }

    var page = 1;
    /**
     * These hold the layouts from the last refresh and load-more gestures so the response
     * callbacks can end their animations; each is null until its gesture first happens.
     */
    var refresh: RefreshLayout? = null;
    var loadMore: RefreshLayout? = null
    var lastPage = false;

    /**
     * The request carries the page value at call time, while the callbacks read page again when
     * the response arrives.
     */
    fun getMyOrderVoList() {
        MyOrderVoListPresenter(object : DataCall<MyOrderVoList> {
            override fun success(data: MyOrderVoList?, args: List<Any?>) {
                lastPage = data?.isLastPage!!
                // An empty page shows the empty-state image only when it is the first page.
                if (data?.list!!.size > 0) {
                    view!!.findViewById<LoadView>(R.id.mLoadView).loadComplete()
                    if (refresh != null) {
                        refresh!!.finishRefresh()
                    }
                    if (loadMore != null) {
                        loadMore!!.finishLoadMore()
                    }
                    // the first page replaces the list, later pages are appended
                    if (page == 1) {
                        adapter.setData(data?.list as MutableList<MyOrderVo>)
                    } else {
                        adapter.addAll(data?.list as MutableList<MyOrderVo>)
                    }

                } else {
                    if (refresh != null) {
                        refresh!!.finishRefresh()
                    }
                    if (loadMore != null) {
                        loadMore!!.finishLoadMore()
                    }
                    if (page == 1) {
                        // Example: an empty page 3 only ends the animation and keeps the rows
                        // already shown, while an empty page 1 shows ic_zwdd.
                        view!!.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                    }
                }
            }

            override fun fail(e: ApiException, args: List<Any?>) {
                if (refresh != null) {
                    refresh!!.finishRefresh()
                }
                if (loadMore != null) {
                    loadMore!!.finishLoadMore()
                }
                // Example: load-more raises page from 2 to 3; if that request fails, page returns
                // to 2 so the next load-more asks for 3 again.
                if (page > 1) {
                    page--
                } else {
                    view!!.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwdd)
                }
                // The code is compared as a string, and this toast comes on top of the steps
                // above.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }
            }

        }).reqeust(page, 1)
    }

    lateinit var adapter: AllOrdersAdapter
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, initView runs again with page 1, registering the
        // listeners again and reloading the list.
        if (isVisibleToUser) {
            page = 1
            initView()
        }
    }
}
