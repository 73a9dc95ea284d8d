/*
 * Shows comments in one of two modes, chosen by the "type" extra of the launching intent. With
 * type 0 it pages through the user's own comments from MyCommentVoListPresenter into a
 * ServiceDetails2Adapter, and pull-to-refresh and load-more drive the page field. Otherwise it
 * reads "cid", asks CommentFieldListPresenter for that item's fields and shows them as tags, then
 * loads CommentListPresenter results into a new ServiceDetailsAdapter. Tapping a tag changes
 * microId and reloads that list, so microId is the state shared between the tag bar and the list.
 */
package com.belbenia.rrmmp.activity.activity.mechanism

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.MyCommentVoListBean
import com.belbenia.common.bean.home.CommentField
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.ServiceDetails2Adapter
import com.belbenia.rrmmp.activity.adapter.ServiceDetailsAdapter
import com.belbenia.rrmmp.activity.presenter.CommentFieldListPresenter
import com.belbenia.rrmmp.activity.presenter.CommentListPresenter
import com.belbenia.rrmmp.activity.presenter.MyCommentVoListPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class EvaluateActivity : WDActivity() {
    /**
     * Set from each non-empty page response; once true, load-more stops requesting and only shows
     * a toast.
     */
    var lastPage = false
    var type = 0
    /**
     * Assigned only when type is not 0, so getCommentList, which reads it, must run only in that
     * mode.
     */
    lateinit var cid:String
    /**
     * Current tag filter sent with every comment-list request; starts at "0" and goes back to "0"
     * when the chosen tag is tapped again.
     */
    var microId:String = "0"
    /**
     * 1-based page for the own-comment list: refresh resets it to 1, load-more raises it before
     * the request, and a failed request lowers it again.
     */
    var page = 1
    /**
     * Built once with the activity and kept across pages, so later pages can be appended to the
     * rows already shown.
     */
    var detailsAdapter = ServiceDetails2Adapter(this@EvaluateActivity)

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate
    }

    override fun initView() {
        // Both modes need extras; a missing "type" reads as 0 through Bundle.getInt, which selects
        // the own-comment mode.
        val bundle = intent.extras!!
        type = bundle.getInt("type")
        if (type == 0){
            findViewById<TagFlowLayout>(R.id.tab_flowlayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = detailsAdapter
            // The first page is requested before the listeners are attached, and only this mode
            // gets refresh and load-more listeners.
            MyCommentVoList()
            onRefreshLayout()
        }else{
            cid = bundle.getString("cid")!!
            findViewById<TagFlowLayout>(R.id.tab_flowlayout).visibility = View.VISIBLE
            //获取评价的title
            CommentFieldListPresenter(object : DataCall<CommentFieldListBean> {
                override fun success(t: CommentFieldListBean?, args: List<Any>) {
                    setFlowItemListener(t?.commentFieldList!!,cid)
                    setFlowData(t.commentFieldList!!)
                    // Both calls are null-safe, so they only stop an indicator that a refresh or
                    // load-more has stored.
                    refresh?.finishRefresh()
                    loadMore?.finishLoadMore()
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e("评价Title：${e.code}")
                }
            }).reqeust(token,cid,"08")
            // The list is requested right away without waiting for the tags, with microId still at
            // its starting "0".
            getCommentList(microId)
        }

    }

    fun onRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The layout is stored so the shared success and fail callbacks in MyCommentVoList
                // can stop its spinner.
                refresh = refreshLayout
                page = 1
                MyCommentVoList()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after page 2 reports isLastPage, the next pull finishes at once with a
                // delay of 0 and shows a toast, and page stays at 2.
                if (!lastPage){
                    loadMore = refreshLayout
                    // Raised before the request, so MyCommentVoList sends the new page number.
                    page++
                    MyCommentVoList()
                }else{
                    refreshLayout.finishLoadMore(0)
                    ToastUtils.show("没有更多了!")
                }
            }

        })
    }

    fun MyCommentVoList(){
        MyCommentVoListPresenter(object :DataCall<MyCommentVoListBean>{
            override fun success(t: MyCommentVoListBean?, args: List<Any>) {
                // A null or empty page switches the LoadView to its zwpj state and leaves lastPage
                // and the adapter rows as they were.
                if (t?.list == null || t.list.size == 0) {
                    findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwpj)
                } else {
                    lastPage = t.isLastPage
                    // Page 1 replaces the rows, as after a refresh; any later page is appended, so
                    // page 3 adds to the rows of pages 1 and 2.
                    if (page == 1){
                        detailsAdapter.setData(t.list)
                    }else{
                        detailsAdapter.setAdd(t.list)
                    }
                    findViewById<LoadView>(R.id.mLoadView).loadComplete()
                }
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }

            // On failure, a page added by load-more is taken back and both indicators are finished,
            // so neither keeps spinning.
            override fun fail(e: ApiException, args: List<Any>) {
                if (page > 1) {
                    page--
                }
                findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwpj)
                LogeUtils.e("评价Title：${e.code}")
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }
        }).reqeust(page)
    }

    override fun onResume() {
        super.onResume()
        // The title is chosen again on every resume from the same type extra that initView used.
        val bundle = intent.extras!!
        if (bundle.getInt("type") == 0){
            BackView.setTitle("我的评价")
            BackView.onActivity(this)
        }else{
            BackView.setTitle("评价详情")
            BackView.onActivity(this)
        }
    }

    fun setFlowItemListener(list: List<CommentField>,id: String?) {
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).setOnSelectListener {

        }
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Tapping the tag that is already chosen sets the filter back to "0"; tapping any
                // other tag switches to its microId.
                if (microId == list[position].microId) {
                    microId = "0"
                } else {
                    microId = list[position].microId
                }
                // The request sends cid and the microId just set, so the list follows the tag that
                // was tapped.
                getCommentList(id)
                return true
            }

        })
    }

    /**
     * 获取列表
     */
    fun getCommentList(id: String?) {
        CommentListPresenter(object : DataCall<CommentListBean> {
            override fun success(t: CommentListBean?, args: List<Any>) {
                if (t?.list == null || t.list.size == 0) {
                    findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwpj)
                } else {
                    // Each non-empty result installs a new layout manager and a new
                    // ServiceDetailsAdapter, so the previous filter's rows are replaced, not
                    // appended to.
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@EvaluateActivity)
                    val detailsAdapter  = ServiceDetailsAdapter(this@EvaluateActivity)
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = detailsAdapter
                    detailsAdapter.setData(t.list,1)
                    findViewById<LoadView>(R.id.mLoadView).loadComplete()
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评论列表：${e.code}")
                findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwpj)
            }
        }).reqeust(token,cid,microId)
    }

    /**
     * Builds one TextView per field, labelled with its name and comment count. TagFlowLayout calls
     * onSelected and unSelected to switch a tag between the orange selected look and the grey
     * default.
     */
    private fun setFlowData(list: List<CommentField>) {
        findViewById<TagFlowLayout>(R.id.tab_flowlayout).adapter = object : TagAdapter<CommentField>(list) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                t: CommentField
            ): View {
                val inflater: LayoutInflater = LayoutInflater.from(application)
                val tv = inflater.inflate(
                    R.layout.tv_layout,
                    findViewById<TagFlowLayout>(R.id.tab_flowlayout), false
                ) as TextView
                tv.text = "${t.microName}  ${t.commentCount}"
                tv.background = getDrawable(R.drawable.textview_bg)
                return tv
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                (view as (TextView)).background = getDrawable(R.drawable.textview_bg2)
                (view as (TextView)).setTextColor(Color.parseColor("#FE8203"))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                (view as (TextView)).background = getDrawable(R.drawable.textview_bg)
                (view as (TextView)).setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    override fun destoryData() {

    }
}
