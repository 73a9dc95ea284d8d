/*
 * Lists community service organizations in pages, with sorting, search, pull-to-refresh and
 * load-more. Every request goes through OrganizationVo, which sends the current page,
 * orderByCondition and searchKey. Page 1 replaces the adapter's data and later pages append to it.
 * Sorting, refresh, search and onResume reset page to 1 before calling it. Load-more increments
 * page only while lastPage is false, and a failed request steps page back. Search opens
 * SearchActivity with request code 2, and the "name" it returns becomes the search key.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.content.Intent
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.community.OrganizationVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.util.view.setLoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.activity.MapActivity
import com.belbenia.rrmmp.activity.activity.SearchActivity
import com.belbenia.rrmmp.activity.adapter.CommunityAdapter
import com.belbenia.rrmmp.activity.presenter.OrganizationVoListPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_community.*

class CommunityActivity : WDActivity(), View.OnClickListener,
    LoadView.OnReloadDataListener {
    private var adapter: CommunityAdapter? = null
    // One-based page number sent with each request; whoever triggers a load sets it first.
    var page = 1
    // Taken from each non-null response; when true, load-more shows a toast instead of requesting.
    var lastPage = false
    // Empty means the default order; but2 and but3 set "01" and "11".
    var orderByCondition = ""
    // Kept across sorting, refresh and load-more, so those stay filtered by the last search.
    var searchKey = ""

    override fun onClick(v: View?) {

        when (v?.id) {
            ed_Text.id -> {
                var intent = Intent()
                intent.setClass(this@CommunityActivity, SearchActivity::class.java)
                intent.putExtra("name", "社区服务")
                startActivityForResult(intent, 2) //带有返回值的跳转页面
            }
            R.id.mapImageView -> {
                // Reuses this activity's own launch intent, retargeted to MapActivity; request
                // code 0 is ignored by onActivityResult.
                getIntent().setClass(this@CommunityActivity, MapActivity::class.java)
                startActivityForResult(getIntent(), 0)
            }
            R.id.city_text -> {
                getIntent().setClass(this@CommunityActivity, MapActivity::class.java)
                startActivityForResult(getIntent(), 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_community
    }

    override fun initView() {

        mLoadView.setOnReloadDataListener(this)
        ed_Text.setOnClickListener(this)
        city_text.setOnClickListener(this)
        mapImageView.setOnClickListener(this)
        OrganizationVo()
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == but1.id) {
                    orderByCondition = ""
                } else if (checkedId == but2.id) {
                    orderByCondition = "01"
                } else if (checkedId == but3.id) {
                    orderByCondition = "11"
                }
                // A new sort restarts from page 1, replacing the list.
                page = 1
                OrganizationVo()
            }

        })
        onRefreshLayout()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CommunityAdapter(this)
        recyclerView.adapter = adapter


    }


    fun OrganizationVo() {
        /*社区服务展示列表*/
        OrganizationVoListPresenter(object : DataCall<OrganizationVoListBean> {
            override fun success(data: OrganizationVoListBean?, args: List<Any>) {

                if (data != null) {
                    lastPage = data!!.isLastPage
                }
                // For example, a refresh loads page 1 and replaces the list, while load-more then
                // asks for page 2 and appends to it.
                if (page==1){
                    adapter!!.setData(data?.list)
                }else{
                    adapter!!.addData(data?.list)
                }

                // refresh and loadMore hold whichever layout last triggered a load; the ?. skips
                // them while none has been stored.
                mLoadView!!.loadComplete()
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
                // The row click listener is set again after every successful load; a click opens
                // CommunityDetailsActivity with id, grade and distance.
                adapter!!.setonclicklistener(object :CommunityAdapter.setonclick{
                    override fun click(id: Int, grade: Int, distance: String) {
                        intent(CommunityDetailsActivity::class.java, "$id", grade.toString(),distance)
                    }
                })
            }

            override fun fail(e: ApiException, args: List<Any>) {
               setLoadView.loadView(e.code, mLoadView)
                // Undoes the load-more increment: a failed page 3 leaves page at 2, so the next
                // load-more asks for 3 again.
                if (page > 1) page--
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }
        }).reqeust("${page}", "${orderByCondition}", searchKey)

    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("社区服务")
        BackView.onActivity(this)
        // Runs after onActivityResult, so a search key set there is already in place for this
        // reload.
        page = 1
        OrganizationVo()
        // Shows the saved "poi" value, or empty text if none is stored.
        city_text.setText(WDApplication.getShare().getString("poi", ""))
    }

    // Reruns initView, which sets the listeners and adapter again and sends a new request.
    override fun onReload() {
        initView()
    }

    fun onRefreshLayout() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout ) {
                this@CommunityActivity.refresh = refresh
                page = 1
                OrganizationVo()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(loadMore: RefreshLayout) {
                if (!lastPage) {
                    this@CommunityActivity.loadMore = loadMore
                    page += 1
                    OrganizationVo()
                } else {
                    ToastUtils.show("没有更多了!")
                    // Ends the load-more spinner with no delay, since no request is made.
                    loadMore.finishLoadMore(0)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            // A missing result yields an empty key, which clears the filter without changing
            // ed_Text; only a non-empty key triggers an immediate request.
            searchKey = data?.getStringExtra("name") ?: ""
            page = 1
            if (!StringUtils.isEmpty(searchKey)) {
                ed_Text.setText(searchKey)
                OrganizationVo()
            }

        }
    }

}
