/*
 * Two-level browsing screen keyed by the "id" extra, kept as microId. SuMicrocodeVoListPresenter
 * loads a category list into recyclerView_item. Clicking a category stores its title in id and
 * loads page 1 of items into recyclerView through setData. Pull-to-refresh reloads page 1, and
 * load-more raises page until the server reports lastPage. setData's callbacks use the stored
 * refresh and loadMore layouts to stop the animations, and clicking an item opens a detail screen
 * chosen by microId.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbenia.common.bean.Medicine
import com.belbenia.common.bean.MedicineBean
import com.belbenia.common.bean.SuMicrocodeVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.MedicineAdapter
import com.belbenia.rrmmp.activity.adapter.MedicintItemAdapter
import com.belbenia.rrmmp.activity.presenter.SuMicrocodeVoList2Presenter
import com.belbenia.rrmmp.activity.presenter.SuMicrocodeVoListPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class MedicineActivity : WDActivity() {
    var microId: String = ""
    /**
     * Current page of the item list; setData's failure path may roll it back.
     */
    var page = 1
    /**
     * Title of the selected category, reused by refresh and load-more so both query the same
     * category.
     */
    var id = ""
    /**
     * Item adapter shared by all pages: page 1 replaces its contents, later pages append.
     */
    var adapter2 = MedicintItemAdapter(this)
    /**
     * Set from each successful response and checked before every load-more.
     */
    var lastPage: Boolean = false
    /**
     * Stays null until the user first pulls to refresh, so loads started only by category clicks
     * stop no animation.
     */
    private var refresh: RefreshLayout? = null
    private var loadMore: RefreshLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_medicine
    }

    override fun initView() {
        // The !! throws if the launching intent carries no "id".
        microId = intent.getStringExtra("id")!!

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@MedicineActivity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter2


        //刷新加载的监听
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener { refreshLayout ->
            page = 1
            setData(page, id)
            refresh = refreshLayout //初始化一个refresh
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener { refreshLayout ->
            if (!lastPage) {
                loadMore = refreshLayout //初始化一个loadmore
                // The page number is raised before the request, so a failed load must lower it
                // again in setData.
                page++

                setData(page, id)
            } else {
                ToastUtils.show("没有更多了!")
                refreshLayout.finishLoadMore(0)
            }
        }
        SuMicrocodeVoListPresenter(object : DataCall<List<SuMicrocodeVoListBean>> {

            override fun success(data: List<SuMicrocodeVoListBean>?, args: List<Any>) {
                findViewById<RecyclerView>(R.id.recyclerView_item).layoutManager =
                    LinearLayoutManager(this@MedicineActivity)
                val adapter = MedicineAdapter(this@MedicineActivity)
                findViewById<RecyclerView>(R.id.recyclerView_item).adapter = adapter
                //一级标题展示
                adapter.setData(data as MutableList<SuMicrocodeVoListBean>?)
                adapter.setonclicklistener(object : MedicineAdapter.setonclick {
                    override fun click(title: String) {
                        //二级标题查找
                        page = 1
                        id = title
                        setData(page, title)

                    }

                })
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)

            }

        }).reqeust(microId)

    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        // The screen title comes from the "data" extra and is applied on every resume.
        BackView.setTitle(intent.getStringExtra("data"))
    }

    override fun destoryData() {

    }

    /**
     * page1 is captured per request, so a reply is judged against the page it asked for, not the
     * current page.
     */
    fun setData(page1: Int, id: String) {
        SuMicrocodeVoList2Presenter(object : DataCall<MedicineBean> {
            override fun success(data: MedicineBean?, args: List<Any>) {
                // The !! throws if the reply carries no data.
                lastPage = data?.isLastPage!!
                //展示文章的详细
                if (page1 == 1) {
                    adapter2.setData(data!!.list as MutableList<Medicine>)
                } else {
                    adapter2.addAll(data!!.list as MutableList<Medicine>)

                }
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
                // Rolls back only when the failed page is still the current one and above 1. For
                // example, if page 3 fails while page is 3, page becomes 2 and the next load-more
                // asks for 3 again. After a refresh, page is 1 and stays unchanged.
                if (page1 > 1 && page == page1) page = page1 - 1
                // Passing false tells SmartRefreshLayout that the operation failed.
                refresh?.finishRefresh(false)
                loadMore?.finishLoadMore(false)

            }
        }).reqeust(page1.toString(), id, 0)
        // The click listener is set again on every setData call, and the adapter keeps whichever
        // was set last.
        adapter2.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Medicine> {
            override fun onItemClick(item: Medicine, position: Int) {
                //文章的点击
                when (microId) {
                    "01" -> {
                        intent(
                            FoodIngredientsActivity::class.java,
                            item.foodid
                        )
                    }
                    "03" -> {
                        intent(
                            SpecialEffectsActivity::class.java,
                            item.foodid
                        )
                    }
                    "04" -> {
                        intent(
                            NutritionActivity::class.java,
                            item.foodid
                        )
                    }
                    "05" -> {
                        intent(
                            ToEatActivity::class.java,
                            item.foodid
                        )
                    }

                }
                //保健详情
                if (microId == "10" || microId == "11" || microId == "12" || microId == "13" || microId == "14" || microId == "15") {
                    intent(
                        HealthPreservationActivity::class.java,
                        item.foodid
                    )
                }
            }
        })
    }
}
