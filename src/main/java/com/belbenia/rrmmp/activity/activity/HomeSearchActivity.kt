/*
 * Shows search results for a keyword and city, with sort buttons, paging and a city picker all
 * feeding one request method. initView reads the keyword and city from the launching intent and
 * wires each control to update the shared fields name, city, orderByCondition or page before
 * calling setData. setData sends these fields to SearchPresenter. The response either replaces the
 * adapter's list or appends to it, and it ends whichever refresh or load-more spinner is stored. A
 * control that changes the query resets page to 1 first, so a new query never appends to old
 * results.
 */
package com.belbenia.rrmmp.activity.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.HomeSearch
import com.belbenia.common.bean.HomeSearchBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.activity.activity.city.CityActivity
import com.belbenia.rrmmp.activity.activity.home.HomeDetailsActivity
import com.belbenia.rrmmp.activity.adapter.HomeSerarchAdapter
import com.belbenia.rrmmp.activity.presenter.SearchPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * @Description 首页搜索
 */
class HomeSearchActivity : WDActivity() {

    /**
     * Toggle state for the price button: false means the next tap selects order 31, and true means
     * it selects 32. Choosing another sort button does not reset it, so a later tap continues from
     * the last state.
     */
    internal var PRICE = false
    var orderByCondition = 0 //默认
    var name = ""
    var city = ""

    /**
     * Page for the next setData: 1 replaces the list and a higher page appends to it. lastPage
     * comes from the latest successful response and blocks further load-more requests.
     */
    var page = 1
    var lastPage = false
    /**
     * Must be assigned before setData runs, because setData registers the item click handler on
     * it; initView assigns it before its first request.
     */
    lateinit var adapter: HomeSerarchAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_home_search
    }

    override fun initView() {

        name = intent.getStringExtra("id")
        city = intent.getStringExtra("data")

        val cityText = findViewById<TextView>(R.id.city_text)
        cityText.setText(city)


        val ed_Text = findViewById<EditText>(R.id.ed_Text)
        ed_Text.setText(name)

        findViewById<LinearLayout>(R.id.mLinearLayout).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CityActivity::class.java)
            startActivityForResult(intent, 1)
        }

        // For the first three buttons the order is set and the list reloaded here; radioButton4
        // matches no branch, so its order comes only from its click listener.
        findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener { radioGroup, i ->

            page = 1

            // Choosing any other button puts the neutral price icon back on radioButton4,
            // replacing whichever icon the toggle left.
            if (i != R.id.radioButton4) {
                val Img3 = resources.getDrawable(R.mipmap.price_icon)
                /// 这一步必须要做,否则不会显示.
                Img3.setBounds(0, 0, Img3.getMinimumWidth(), Img3.getMinimumHeight())
                findViewById<RadioButton>(R.id.radioButton4).setCompoundDrawables(null, null, Img3, null)
            }

            when (i) {
                R.id.radioButton1 -> {
                    orderByCondition = 0
                    setData()
                }

                R.id.radioButton2 -> {
                    orderByCondition = 11
                    setData()
                }
                R.id.radioButton3 -> {
                    orderByCondition = 21
                    setData()
                }

            }
        }
        // Each tap toggles between orders 31 and 32 and restarts from page 1.
        findViewById<RadioButton>(R.id.radioButton4).setOnClickListener {
            page = 1

            val Img = resources.getDrawable(R.mipmap.ss_price)
            val Img2 = resources.getDrawable(R.mipmap.xj_price)
            if (PRICE) {
                /// 这一步必须要做,否则不会显示.
                Img.setBounds(0, 0, Img.getMinimumWidth(), Img.getMinimumHeight())
                findViewById<RadioButton>(R.id.radioButton4).setCompoundDrawables(null, null, Img, null)
                orderByCondition = 32
                setData()

                PRICE = false
            } else {

                /// 这一步必须要做,否则不会显示.
                Img2.setBounds(0, 0, Img2.getMinimumWidth(), Img2.getMinimumHeight())
                findViewById<RadioButton>(R.id.radioButton4).setCompoundDrawables(null, null, Img2, null)

                PRICE = true
                orderByCondition = 31
                setData()
            }

        }

        findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(LinearLayoutManager(this))
        adapter = HomeSerarchAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(adapter)

        // Pull-to-refresh reloads page 1 and keeps the layout so that setData's callbacks can end
        // the spinner.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener { refresh ->
            page = 1
            setData()
            this@HomeSearchActivity.refresh = refresh
        }
        // On the last page no request is sent and the spinner ends at once. Otherwise the page is
        // advanced first and fail steps it back, so a failed load of page 3 leaves page at 2.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener { loadMore ->
            if (lastPage) {
                ToastUtils.show("没有更多了!")
                loadMore.finishLoadMore(0)
            } else {
                this@HomeSearchActivity.loadMore = loadMore
                page++
                setData()
            }
        }

        // An empty box only shows a toast, and the old keyword and list stay. Non-empty text
        // becomes the new keyword and the search restarts at page 1.
        findViewById<TextView>(R.id.button).setOnClickListener {
            if (StringUtils.isEmpty(ed_Text.text.toString())){
                ToastUtils.show("请输入搜索内容!")
            }else{
                name = ed_Text.text.toString()
                page = 1
                setData()
            }

        }
        setData()
    }

    override fun destoryData() {

    }

    fun setData() {
        // Arguments go as strings in the order page, keyword, sort code, city. For example, the
        // second page after one price tap sends "2", name, "31", city.
        SearchPresenter(object : DataCall<HomeSearchBean> {
            override fun success(data: HomeSearchBean?, args: List<Any>) {
                data?.let {
                    lastPage = it.isLastPage
                }

                // A null or empty list switches the LoadView to zwpj with ic_kkry, even for a
                // later page whose earlier rows are still in the adapter.
                if ((data == null || data.list == null || data.list.size == 0)) {
                    findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_kkry)
                } else {
                    findViewById<LoadView>(R.id.mLoadView).loadComplete()
                }

                // Page 1 replaces the adapter contents and any later page is appended, so pages 1,
                // 2 and 3 build one continuous list.
                if (page == 1) {
                    adapter.setData(data?.list as MutableList<HomeSearch>)
                } else {
                    adapter.addData(data?.list as MutableList<HomeSearch>)
                }
                // Both stored layouts are finished, whichever one started this request.
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }

            // Failures stop an active refresh or load-more spinner and step back a requested page.
            override fun fail(error: ApiException, args: List<Any>) {
                if (page > 1) page--
                refresh?.finishRefresh()
                loadMore?.finishLoadMore()
            }

        }).reqeust(page.toString(), name, orderByCondition.toString(), city)

        // The handler is registered again on every setData call. Type "1" opens
        // HomeDetailsActivity with the id under "id", type "2" opens ServiceDetailsActivity with
        // the id as text and "0", and any other type does nothing.
        adapter.setonclick(object : HomeSerarchAdapter.setonclick{
            override fun click(s: String, id: Int) {
                if (s.equals("1"))
                {
                    val bundle = Bundle()
                    bundle.putInt("id" , id)
                    intent(HomeDetailsActivity::class.java, bundle)
                }else if (s.equals("2")){
                        intent(ServiceDetailsActivity::class.java, id.toString(), "0")
                    }

            }

        })
    }

    /**
     * Only the result code is checked, so any OK result with data counts as a city choice. The
     * city is saved under "cityText" and displayed, and the search restarts at page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data == null) return
                city = data.getStringExtra("name")
                WDApplication.getShare().edit().putString("cityText", city).commit()
                val cityText = findViewById<TextView>(R.id.city_text)
                cityText.setText(city)
                page = 1
                setData()
            }
        }
    }
}
