/*
 * Shows a paged list of home-service items, filtered by a parent category (pid), a sub-category
 * (cid), a sort code and an optional search keyword. initView first requests the parent
 * categories. Its response labels up to five tabs, selects the first id as pid and loads page one.
 * Every later filter change, refresh, load-more, resume or search result goes through setData,
 * which sends all current filter fields to TbServiceItemVoListPresenter. setData's callback
 * replaces or appends the adapter's rows and closes whichever refresh or load-more handle the pull
 * listeners stored.
 */
package com.belbenia.rrmmp.activity.activity.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.bean.home.TbServiceItemVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.activity.activity.MapActivity
import com.belbenia.rrmmp.activity.activity.SearchActivity
import com.belbenia.rrmmp.activity.activity.ShoppingCartActivity
import com.belbenia.rrmmp.activity.adapter.HomeCareAdapter
import com.belbenia.rrmmp.activity.adapter.ServiceCatalogSubListAdapter
import com.belbenia.rrmmp.activity.presenter.ServiceCatalogParentListPresenter
import com.belbenia.rrmmp.activity.presenter.ServiceCatalogSubListPresenter
import com.belbenia.rrmmp.activity.presenter.TbServiceItemVoListPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_home_care.*

/**
 * 居家服务
 */
class HomeCareActivity : WDActivity(),View.OnClickListener , LoadView.OnReloadDataListener {
    // Current page. setData overwrites it, load-more increments it before requesting, and a failed
    // request rolls it back.
    var page=1
    // Selected parent category id. It stays 0 until the category response sets it to the first
    // entry, and the tabs change it afterwards.
    var pid:Int=0
    // Sub-category id picked in the popup. Only radioButton1 resets it to 0, so it survives tab
    // changes.
    var cid:Int=0
    lateinit var adapter: HomeCareAdapter
    // Sort code sent with every request: 0 here and on radioButton1, 11 and 21 from the sort
    // buttons, and 31 or 32 alternating on the price button.
    var orderByCondition=0//综合排序
    // Copied from the response's isLastPage. While true, load-more shows a toast and sends no
    // request.
    var lastPage=false
    // Parent categories in response order; entry i backs radio button i+1.
    var list:MutableList<ServiceCatalogParentListBean> = mutableListOf()
    // Price-toggle state: true after a tap that sent 31, false after one that sent 32.
    internal var PRICE=false
    // Last keyword given to setData, reused by load-more and onResume.
    private var keyword=""
    override fun getLayoutId(): Int {
        return R.layout.activity_home_care

    }

    override fun initView() {
        city_text.setOnClickListener(this)
        mMap.setOnClickListener(this)
        ed_Text.setOnClickListener(this)
        gwc.setOnClickListener(this)
        mLoadView.setOnReloadDataListener(this)
        // City label comes from the "poi" shared preference, empty if unset; onResume re-reads it
        // after the map screen returns.
        city_text.text=WDApplication.getShare().getString("poi","")
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HomeCareAdapter(this)
        recyclerView.adapter = adapter
        // Pull-to-refresh reloads page one with an empty keyword, so it drops any active search.
        mSmartRefreshLayout.setOnRefreshListener {
            this@HomeCareActivity.page=1
            setData(page,"")
            refresh=it
        }
        // Load-more bumps the page first, e.g. 2 becomes 3, and setData's fail callback moves it
        // back to 2 if that request fails.
        mSmartRefreshLayout.setOnLoadMoreListener {
            if (!lastPage){
                loadMore=it
                page++
                setData(page,keyword)
            }else{
                ToastUtils.show("没有更多了!")
                // Closes the load-more indicator without delay since no request was made.
                it.finishLoadMore(0)
            }
        }

        // Category response: appends to list, takes the first id as pid, labels the tabs, then
        // loads page one.
        val serviceCatalogParentListPresenter = ServiceCatalogParentListPresenter(object :
            DataCall<List<ServiceCatalogParentListBean>> {
            override fun success(data: List<ServiceCatalogParentListBean>?, args: List<Any>) {
                if (data!=null){
                    list.addAll(data)
                    pid=data[0].id
                    title(data)
                    setData(1,"")
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(e.displayMessage+"code:"+e.code)
                // A 401 prompts for login and closes the screen. A network error shows the retry
                // view, whose reload re-runs initView.
                if (e.code.equals("401")){
                    ToastUtils.show("请先登陆!")
                    this@HomeCareActivity.finish()
                }
                when (e.code) {
                    CustomException.NETWORK_ERROR -> {
                        mLoadView.errorNet()
                    }
                }
            }

        })

        serviceCatalogParentListPresenter.reqeust(token,"0","")

        // A tab without a matching list entry leaves pid unchanged. Every tab change reloads page
        // one without a keyword, while cid and the sort code are kept.
        radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            when {
                i==R.id.radio1 -> {
                    list.getOrNull(0)?.let { pid=it.id }
                }
                i==R.id.radio2 -> {
                    list.getOrNull(1)?.let { pid=it.id }
                }
                i==R.id.radio3 -> {
                    list.getOrNull(2)?.let { pid=it.id }
                }
                i==R.id.radio4 -> {
                    list.getOrNull(3)?.let { pid=it.id }
                }
                i==R.id.radio5 -> {
                    list.getOrNull(4)?.let { pid=it.id }
                }
            }
            setData(1,"")
        }

        // Resets the price and sales icons unless their own button is the one checked. Those two
        // buttons are not handled in the when below; their click listeners do the work.
        radioGroup2.setOnCheckedChangeListener { radioGroup, i ->
            if (i!=R.id.radioButton4){
                var drawable = resources.getDrawable(R.mipmap.price_icon);
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                radioButton4.setCompoundDrawables(null, null, drawable, null)
            }
            if (i!=R.id.radioButton5){
                var drawable = resources.getDrawable(R.mipmap.xl);
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                radioButton5.setCompoundDrawables(null, null, drawable, null)
            }

            when{
                // Clears both the sub-category and the sort, giving the unfiltered default order.
                i==R.id.radioButton1 -> {
                    orderByCondition=0
                    page=1
                    cid=0
                    setData(1,"")
                }
                i==R.id.radioButton2 -> {//交易量
                    orderByCondition=11
                    setData(1,"")
                }
                i==R.id.radioButton3 -> {//浏览量
                    orderByCondition=21
                    setData(1,"")
                }

            }
        }
        // Opens the sub-category popup and shows the opened icon; the popup's dismiss listener
        // swaps in xl_o.
        radioButton5.setOnClickListener{
            shwoPopwindow()
            var drawable = resources.getDrawable(R.mipmap.sl_icon);
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            radioButton5.setCompoundDrawables(null, null, drawable, null)
        }

        // Each tap flips PRICE. Starting from false, the first tap sends 31, the second 32, the
        // third 31 again.
        radioButton4.setOnClickListener {
            var ssDrawable = resources.getDrawable(R.mipmap.ss_price);
            var xjDrawable = resources.getDrawable(R.mipmap.xj_price);
             if (PRICE){
                 ssDrawable.setBounds(0,0,ssDrawable.minimumWidth,ssDrawable.minimumHeight)
                 radioButton4.setCompoundDrawables(null, null, ssDrawable, null)
                 orderByCondition=32
                 setData(1,"")
                 PRICE=false
             }else{
                 xjDrawable.setBounds(0,0,xjDrawable.minimumWidth,xjDrawable.minimumHeight)
                 radioButton4.setCompoundDrawables(null, null, xjDrawable, null)
                 PRICE=true
                 orderByCondition=31
                 setData(1,"")
             }
        }
    }

    // Builds a new popup on every call and loads the sub-categories of the current pid into it.
    // Picking one sets cid and reloads page one.
    private fun shwoPopwindow() {
        val view= LayoutInflater.from(this).inflate( R.layout.care_popupwindow_item,null)
        val popupWindow= PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置允许获得焦点
        popupWindow.isFocusable=true
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable=true
        popupWindow.isTouchable=true

        popupWindow.showAsDropDown(radioButton5)
            val mRecyclerView: RecyclerView =view.findViewById(R.id.mRecyclerView)
            mRecyclerView.layoutManager= LinearLayoutManager(this)
            val adapter= ServiceCatalogSubListAdapter(this)
            mRecyclerView.adapter=adapter

            ServiceCatalogSubListPresenter(object :DataCall<List<ServiceCatalogParentListBean>>{
                override fun success(data: List<ServiceCatalogParentListBean>?, args: List<Any>) {
                    adapter.setData(data as MutableList<ServiceCatalogParentListBean>)
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e(e.displayMessage)
                    LogeUtils.e(e.code)
                }
            }).reqeust(token,pid.toString(),"")

            // Only cid changes here; pid, sort code and keyword stay as they were.
            adapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<ServiceCatalogParentListBean>{
                override fun onItemClick(item: ServiceCatalogParentListBean, position: Int) {
                    cid=item.id
                    setData(1,"")
                    popupWindow.dismiss()
                }
            })
        // The element with id view acts as a close area.
        view.findViewById<View>(R.id.view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }
        })
        popupWindow.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                var drawable = resources.getDrawable(R.mipmap.xl_o);
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                radioButton5.setCompoundDrawables(null, null, drawable, null)
            }
        })
    }

    // Search opens SearchActivity with request code 1, and its result arrives in onActivityResult.
    // The cart opens login when no token is held. Map and city reuse this activity's own Intent
    // object to start MapActivity with code 0.
    override fun onClick(v: View?) {
        if (v?.id == R.id.ed_Text) {
            val intent = Intent()
            intent.setClass(this, SearchActivity::class.java)
            intent.putExtra("name", "上门服务")
            startActivityForResult(intent, 1)
        }else
            if (v?.id == R.id.gwc) {
                if (StringUtils.isEmpty(token)){
                   intent(LoginActivity::class.java)
                }else{
                   intent(ShoppingCartActivity::class.java)
                }
            }else
        if (v?.id == mMap.id){
            intent.setClass(this, MapActivity::class.java)
            startActivityForResult(intent, 0)
        }else
        if (v?.id == city_text.id){
            intent.setClass(this, MapActivity::class.java)
            startActivityForResult(intent, 0)
        }
    }

    // Runs after every return to this screen, so the list is reloaded from page one with the
    // current keyword.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("居家服务")
        BackView.onActivity(this)
        city_text.text=WDApplication.getShare().getString("poi","")
        page=1
        setData(page,keyword)
    }

    override fun destoryData() {

    }

    // Retry re-runs initView, which re-registers the listeners and requests the categories again.
    override fun onReload() {
        initView()
    }

    // Labels only the first data.size buttons; a size of 0 or above 5 leaves every label
    // unchanged.
    fun title(data: List<ServiceCatalogParentListBean>) {
        when(data.size){
            1->{
                radio1.text=data[0].name
            }
            2->{
                radio1.text=data[0].name
                radio2.text=data[1].name
            }
            3->{
                radio1.text=data[0].name
                radio2.text=data[1].name
                radio3.text=data[2].name
            }
            4->{
                radio1.text=data[0].name
                radio2.text=data[1].name
                radio3.text=data[2].name
                radio4.text=data[3].name
            }
            5->{
                radio1.text=data[0].name
                radio2.text=data[1].name
                radio3.text=data[2].name
                radio4.text=data[3].name
                radio5.text=data[4].name
            }
        }
    }
    // The page argument shadows the field, which follows it; name is a search keyword, with an
    // empty string meaning no keyword.
    fun setData(page:Int,name:String){
        this.page=page
        keyword=name
          // A new presenter is created per call. The response replaces the rows for page one and
          // appends them for any other page.
          TbServiceItemVoListPresenter(object :DataCall<TbServiceItemVoListBean>{
              override fun success(data: TbServiceItemVoListBean?, args: List<Any>) {
                  mLoadView.loadComplete()
                  if (data!=null){
                      lastPage=data.isLastPage
                  }

                  // A missing list shows the empty placeholder, but null is still handed to the
                  // adapter below.
                  if (data?.list==null){
                      mLoadView.zwpj(R.mipmap.ic_kkry)
                  }
                  if (page==1){
                      adapter.setData(data?.list)
                  }else{
                      adapter.addData(data?.list)
                  }
                  // Re-registered on every success. A tapped item's id goes in the bundle under
                  // "id" to the details screen.
                  adapter.setonclicklistener(object :HomeCareAdapter.setonclick{
                      override fun click(id: Int) {
                          val bundle= Bundle()
                          bundle.putInt("id",id)
                          intent(HomeDetailsActivity::class.java,bundle)
                      }
                  })
                  refresh?.finishRefresh()
                  loadMore?.finishLoadMore()
              }

              override fun fail(e: ApiException, args: List<Any>) {
                  LogeUtils.e(e.code)
                  // Rolls back only a failed page above one, and only if no newer call has changed
                  // the page. Load-more to 3 failing with page still 3 gives 2; if a refresh set
                  // it to 1 meanwhile, it stays 1.
                  if (page>1 && this@HomeCareActivity.page==page){
                      this@HomeCareActivity.page=page-1
                  }
                  refresh?.finishRefresh()
                  loadMore?.finishLoadMore()
                  when (e.code) {
                      CustomException.NETWORK_ERROR -> {
                          mLoadView.errorNet()
                      }
                  }
              }

          }).reqeust(token,page.toString(),pid.toString(),cid.toString(),orderByCondition.toString(),name,"")
    }

    // Any OK result carrying a non-empty name becomes the search text and keyword for page one.
    // Map results carry none, so they do nothing here. onResume follows this call and reloads
    // again with the same keyword.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val name: String?
        if (resultCode == Activity.RESULT_OK) {
            name = data?.getStringExtra("name")
            page=1
            if (!StringUtils.isEmpty(name)) {
                ed_Text.text = name
                setData(page, name.toString())
            }
        }
    }
}
