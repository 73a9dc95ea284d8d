/*
 * Shows a paginated list of content pages in a RecyclerView, with pull-to-refresh and load-more.
 * page is the state shared by all paths. Refresh resets it to 1, load-more increments it, and
 * setData requests whatever page is current. A successful response replaces the list on page 1 and
 * appends on later pages. A failure rolls page back. The refresh and load-more handles from the
 * listeners are stored so the response can stop whichever animation is running.
 */
package com.belbenia.rrmmp.activity.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.ContentPages
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.ConsultationAdapter
import com.belbenia.rrmmp.activity.presenter.ContentPages2Presenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_consultation_list.*

class ConsultationListActivity : WDActivity() {

   private var adapter: ConsultationAdapter? = null
    // One-based page number sent by setData; 1 means the list is replaced rather than extended.
    internal var page: Int = 1
    // Holds isLastPage from the latest response; load-more only proceeds while this is false.
    internal var lastPage: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.activity_consultation_list
    }

    override fun initView() {
     recyclerView.layoutManager= LinearLayoutManager(this)
        adapter= ConsultationAdapter(this)
        recyclerView.adapter=adapter
        // The first load runs with refresh and loadMore still null, so the response's safe calls
        // stop no animation.
        setData()
        refreshLayout.setOnRefreshListener {
             refresh= it
             page=1
             setData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Example: if the last response had isLastPage true, pulling up shows a toast and
            // finishLoadMore(0) ends the animation at once with no request.
            if(!lastPage!!){
                loadMore=it
                page++
                setData()
            }else{
                ToastUtils.show("没有更多了!")
                it.finishLoadMore(0)
            }
        }

    }

    private  var  refresh: RefreshLayout?=null
    private  var  loadMore:RefreshLayout?=null

    fun setData(){
        val contentPages2Presenter = ContentPages2Presenter(object : DataCall<ContentPages> {
            override fun success(data: ContentPages?, args: List<Any?>) {
                lastPage=data!!.isLastPage
               // The check uses the current page, so a refresh (page reset to 1) clears the old
               // items instead of appending duplicates.
               if (page==1){
                   adapter!!.setData(data.list)
               }else{
                   adapter!!.addData(data.list)
               }

                // Both handles are finished whichever one started this request, because each stays
                // stored from its last use.
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()

                // The item click listener is set again after every successful load; a tap opens
                // the detail screen with the item's id and data.
                adapter!!.onclickliener(object :ConsultationAdapter.onclickliener{
                    override fun onclick(id:String,data: String) {
                        intent(ConsultationDetailsActivity::class.java,id,data)

                    }


                })

            }

            override fun fail(e: ApiException, args: List<Any?>) {
                LogeUtils.e(e.code+"________"+e.displayMessage)
                ToastUtils.show(e.displayMessage)
                // Example: a failure while loading page 3 sets page back to 2, so the next
                // load-more asks for page 3 again; a failed page 1 stays at 1.
                if (page > 1) page--
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()

            }
        })
        contentPages2Presenter.reqeust(page)
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("党建资讯")
        BackView.onActivity(this@ConsultationListActivity)
    }

    override fun destoryData() {


    }
}
