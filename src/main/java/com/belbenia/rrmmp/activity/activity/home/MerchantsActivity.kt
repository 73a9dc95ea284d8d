/*
 * Shows one organization's page, keyed by the "id" intent extra: a header with its logo, name and
 * star rating, a two-column grid of its service items and a second grid of its gold staff.
 * initView wires all listeners and sends three requests through presenters: the header, page 1 of
 * services and the staff list. Pull-to-refresh, load-more and the sort tabs all load services
 * through setData. The fields page, lastPage and orderByCondition are their shared state, and a
 * response is dropped if the sort changed while it was pending. radioButton4 only swaps which grid
 * is visible.
 */
package com.belbenia.rrmmp.activity.activity.home

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.belbenia.common.bean.TbOrganizationVo
import com.belbenia.common.bean.home.GoldEmployeeVoListBean
import com.belbenia.common.bean.home.ListBean
import com.belbenia.common.bean.home.TbServiceItemVoListBean
import com.belbenia.common.bean.home.data
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.rrmmp.activity.adapter.MerchantsAdapter
import com.belbenia.rrmmp.activity.adapter.ServePeopleListAdapter
import com.belbenia.rrmmp.activity.presenter.GoldEmployeeVoListPresenter
import com.belbenia.rrmmp.activity.presenter.TbOrganizationVoPresenter
import com.belbenia.rrmmp.activity.presenter.TbServiceItemVoListPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_merchants.*

class MerchantsActivity : WDActivity(), View.OnClickListener {
    // Set from each successful response's isLastPage; while true, load-more sends no request and
    // only ends the footer.
    var lastPage = false
    lateinit var adapter: MerchantsAdapter
    lateinit var servePeopleListAdapter: ServePeopleListAdapter
    // Page of the latest service request; load-more pre-increments it, refresh and the tabs reset
    // it to 1, and a failed load may roll it back.
    var page = 1
    var pid = 0//区域id，如果没有区域id也没有商圈id则为全城
    var cid = 0//商圈id
    // Toggle for the price tab: false means the next tap sorts with 31 and shows xj_price, true
    // means 32 with ss_price, so successive taps alternate 31, 32, 31.
    internal var PRICE = false

    //0默认、11距离、12浏览量、21销量、22点赞、31售价、32售价
    var orderByCondition = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_merchants

    override fun initView() {
        back.setOnClickListener(this)
        val tbOrganizationVoPresenter = TbOrganizationVoPresenter(object : DataCall<TbOrganizationVo> {
            override fun success(vo: TbOrganizationVo?, args: List<Any>) {
                logo.setImageURI(NetworkManager.getImageUrl() + vo?.logo)
                organizationName.text = vo?.organizationName
                // commentStar feeds both the rating bar and the numeric score text.
                mRatingBar.rating = vo!!.commentStar.toFloat()
                score.text = vo!!.commentStar.toString()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        })
        tbOrganizationVoPresenter.reqeust(intent.getStringExtra("id"))

        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter = MerchantsAdapter(this)
        mRecyclerView.adapter = adapter
        mRecyclerView2.layoutManager = GridLayoutManager(this, 2)
        servePeopleListAdapter = ServePeopleListAdapter(this)
        mRecyclerView2.adapter = servePeopleListAdapter

        mSmartRefreshLayout.setOnRefreshListener {
            page = 1
            setData(page, "")
            // The stored layout is the one that setData's callbacks later finish.
            refresh = it
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // With no further pages, the footer is closed at once and page is left unchanged.
            if (lastPage) {
                ToastUtils.show("没有更多了!")
                it.finishLoadMore(0)
            } else {
                loadMore = it
                // The field moves to the next page before the request, so setData's fail branch
                // can step it back if the load fails.
                setData(++page, "")
            }
        }
        setData(1, "")

        //服务人
        getGoldEmployeeVoList(intent.getStringExtra("id"))

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != R.id.radioButton4) {
                // Any tab other than the staff tab puts the neutral price icon back on
                // radioButton3, clearing the direction arrow set by its click listener.
                var drawable = ContextCompat.getDrawable(this, R.mipmap.price_icon)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                radioButton3!!.setCompoundDrawables(null, null, drawable, null)
            }
            // Every tab restarts from page 1; only the default tab also clears cid.
            page = 1
            if (checkedId == R.id.radioButton1) {
                orderByCondition = 0
                cid = 0
                setData(page, "")
            } else if (checkedId == R.id.radioButton2) {
                orderByCondition = 11
                setData(1, "")
            } else if (checkedId == R.id.radioButton3) {
                orderByCondition = 21
                setData(1, "")
            }
        }
        // This runs alongside the group listener; if both fire, the sort set last wins, because
        // setData drops responses for any earlier orderByCondition.
        radioButton3.setOnClickListener {
            page = 1
            val drawable1 = ContextCompat.getDrawable(this, R.mipmap.ss_price)
            val drawable2 = ContextCompat.getDrawable(this, R.mipmap.xj_price)
            if (PRICE) {
                drawable1!!.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight);
                radioButton3.setCompoundDrawables(null, null, drawable1, null)
                orderByCondition = 32
                setData(1, "")
                PRICE = false
            } else {
                drawable2!!.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight);
                radioButton3.setCompoundDrawables(null, null, drawable2, null)
                PRICE = true
                orderByCondition = 31
                setData(1, "")
            }
        }
        // Only the label and grid visibility change; the staff list is loaded once in initView, so
        // checking this tab sends no request.
        radioButton4.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                radioButton4.text = "金牌人员"
                mRecyclerView.visibility = View.GONE
                mRecyclerView2.visibility = View.VISIBLE
            } else {
                radioButton4.text = "服务"
                mRecyclerView.visibility = View.VISIBLE
                mRecyclerView2.visibility = View.GONE
            }
        }
    }

    fun setData(page: Int, name: String) {
        // Snapshot of the sort at request time, which the callbacks compare against the live
        // field.
        val order = orderByCondition
        var tbServiceItemVoListPresenter = TbServiceItemVoListPresenter(object : DataCall<TbServiceItemVoListBean> {
            override fun success(data: TbServiceItemVoListBean?, args: List<Any>) {
                // A reply for a sort that has since changed is discarded, so it cannot replace or
                // append to the newer list.
                if (order != orderByCondition) return
                if (data != null) {
                    lastPage = data.isLastPage
                }
                // Page 1 replaces the grid contents, and later pages append, e.g. the page 3 reply
                // is added after pages 1 and 2.
                if (page == 1) {
                    adapter.setData(data?.list as MutableList<ListBean>)
                } else {
                    adapter.addAll(data?.list as MutableList<ListBean>)
                }
                // The item click listener is set again on each success, and the clicked id goes to
                // HomeDetailsActivity under the key "id".
                adapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ListBean> {
                    override fun onItemClick(item: ListBean, id: Int) {
                        val bundle = Bundle()
                        bundle.putInt("id", id)
                        intent(HomeDetailsActivity::class.java, bundle)
                    }
                })
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(e.code)
                // Rolls back only if the field still points at the failed page, e.g. page 3 fails
                // while page is 3, so page becomes 2 and the next load-more asks for 3 again; page
                // 1 and newer requests are left alone.
                if (page > 1 && this@MerchantsActivity.page == page) {
                    this@MerchantsActivity.page = page - 1
                }
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
                when (e.code) {
                    CustomException.NETWORK_ERROR -> {
                    }
                }
            }
        })
        // orderByCondition here equals the captured order; every call in this class passes an
        // empty name, and the last two arguments are always empty.
        tbServiceItemVoListPresenter.reqeust(token, page.toString(), pid.toString(), cid.toString(), orderByCondition.toString(), name, intent.getStringExtra("id"), "", "")
    }

    //获取金牌服务人员
    private fun getGoldEmployeeVoList(orgId: String?) {
        var goldEmployeeVoListPresenter = GoldEmployeeVoListPresenter(object : DataCall<GoldEmployeeVoListBean> {
            override fun success(bean: GoldEmployeeVoListBean?, args: List<Any>) {
                LogeUtils.e(gson.toJson(bean))
                servePeopleListAdapter.setData(bean?.list as MutableList<data>)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("金牌服务人:" + e.code!! + e.displayMessage!!)
            }

        })
        // Requested once with the organization id from the intent; pull-to-refresh does not reload
        // this list.
        goldEmployeeVoListPresenter.reqeust(token, orgId.toString(), 1)
        servePeopleListAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<data> {
            // pid here is the clicked item's parameter, not the area-id field, and is passed on as
            // a string.
            override fun onItemClick(item: data, pid: Int) {
                intent(GoldEmployeeDetailVoActivity::class.java, pid.toString())
            }
        })
    }

    override fun destoryData() {
    }
}
