/*
 * Shows a detail screen for one staff member whose id comes from the launching intent's "id"
 * extra. initView pads the root layout by the navigation bar height when a bar is detected, then
 * fires two requests. The first fills the profile text, the photo and up to three certificate
 * images; the second fills a two-column grid of recommended services. Both results arrive through
 * DataCall callbacks that write straight into views looked up by id, and a reload simply runs
 * initView again.
 */
package com.belbenia.rrmmp.activity.activity.home

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.home.GoldEmployeeDeBean
import com.belbenia.common.bean.home.ServiceRecommendVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.activity.adapter.ServePeopleDetailsAdapter
import com.belbenia.rrmmp.activity.adapter.ServiceRecommendVoListAdapter
import com.belbenia.rrmmp.activity.presenter.GoldEmployeeDetailVoPresenter
import com.belbenia.rrmmp.activity.presenter.ServiceRecommendVoListPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.facebook.drawee.view.SimpleDraweeView

import java.lang.reflect.Method

class GoldEmployeeDetailVoActivity : WDActivity(), View.OnClickListener, LoadView.OnReloadDataListener {
    /**
     * The clicked view's id is compared with the back button's id, which is looked up again on
     * each click; any other view does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            findViewById<ImageView>(R.id.back_ImageView).id -> {
                finish()
            }
        }
    }

    /**
     * Reloading repeats the whole setup, so both requests are sent again and new adapters replace
     * the old ones.
     */
    override fun onReload() {
        initView()
    }

    override fun getLayoutId() = R.layout.activity_gold_employee_detail_vo

    override fun destoryData() {
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back_ImageView).setOnClickListener(this)
        // The bottom padding keeps the content above an on-screen navigation bar; with no bar
        // detected, the layout keeps its own padding.
        if (checkDeviceHasNavigationBar(this)) {
            val height: Int = getNavigationBarHeight(this)
            findViewById<RelativeLayout>(R.id.relativeLayout).setPadding(0, 0, 0, height)
        }
        val id = intent.getStringExtra("id")
        val mGoldEmployeeDeT = GoldEmployeeDetailVoPresenter(object : DataCall<GoldEmployeeDeBean>{
            override fun success(data: GoldEmployeeDeBean?, args: List<Any>) {
                // The picture field is appended to NetworkManager.imageUrl to form the address
                // handed to the image view.
                findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.imageUrl+data?.picture)
                // Text fields are only overwritten when present, so a missing value leaves what
                // the layout shows; organizationName is set unconditionally.
                if (data?.jobPost!=null){
                    findViewById<TextView>(R.id.jobPost).text = data?.jobPost
                }
                if (data?.summary!=null){
                    findViewById<TextView>(R.id.summary).text = data?.summary
                }
                if (data?.userName!=null){
                    findViewById<TextView>(R.id.name).text = data?.userName
                }
                findViewById<TextView>(R.id.organizationName).text = data?.organizationName
                if (data != null) {
                    // Counts are shown after a fixed label, e.g. a serviceOrderTotal of 12 becomes
                    // the label followed by 12.
                    findViewById<TextView>(R.id.serviceOrderTotal).text = "服务次数:"+data.serviceOrderTotal.toString()
                }
                if (data != null) {
                    findViewById<TextView>(R.id.positiveRate).text = "好评率:"+data.positiveRate.toString()
                }
                // Each certificate path is turned into text, so a missing one arrives as the text
                // null rather than an empty string, and certificate decides visibility from the
                // first path only.
                certificate(data?.certPic1.toString(),data?.certPic2.toString(),data?.certPic3.toString())
            }

            // A failed profile request is ignored, leaving the layout's default content in place.
            override fun fail(e: ApiException, args: List<Any>) {
            }

            })
        mGoldEmployeeDeT.reqeust(id,token)
        getServiceRecommendVoList(id)
    }
    fun getServiceRecommendVoList(id: String) {
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.setLayoutManager(GridLayoutManager(this, 2))
        val mServiceRecommendVoListAdapter = ServiceRecommendVoListAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView)!!.adapter = mServiceRecommendVoListAdapter
        val mServiceRecommendVoListPresenter = ServiceRecommendVoListPresenter(object : DataCall<List<ServiceRecommendVoListBean>>{
            override fun success(data: List<ServiceRecommendVoListBean>?, args: List<Any>) {
                // The heading is hidden only for an empty list; a null list leaves it visible.
                if (data!=null&&data.size==0){
                    findViewById<TextView>(R.id.tjfw).visibility = View.GONE
                }

                mServiceRecommendVoListAdapter.setData(data as MutableList<ServiceRecommendVoListBean>)
                mServiceRecommendVoListAdapter.setMItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ServiceRecommendVoListBean> {
                    // This id is the adapter's value and shadows the member id. It is passed on to
                    // HomeDetailsActivity, and this screen then closes, so going back does not
                    // return here.
                    override fun onItemClick(item: ServiceRecommendVoListBean, id: Int) {
                        intent(HomeDetailsActivity::class.java,id)
                        finish()
                    }
                })
            }
            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(" 获取金牌服务人员的推荐服务项目：${e.code}")
            }
        })
        mServiceRecommendVoListPresenter.reqeust(token,id)

    }
    fun certificate(certPic1:String,certPic2:String,certPic3:String){
        // Only the first path is checked; when it is empty, both the grid and its heading are
        // hidden and nothing is loaded.
        if (StringUtils.isEmpty(certPic1)){
            findViewById<RecyclerView>(R.id.m2RecyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.jnzs).visibility = View.GONE
            return
        }
        // All three paths get the same base prefix, so the grid always holds three entries,
        // filling one three-column row.
        val mData:MutableList<String> = ArrayList()
        mData.add(NetworkManager.imageUrl+certPic1)
        mData.add(NetworkManager.imageUrl+certPic2)
        mData.add(NetworkManager.imageUrl+certPic3)

        findViewById<RecyclerView>(R.id.m2RecyclerView).layoutManager = GridLayoutManager(this, 3)
        val mServePeopleDetailsAdapter = ServePeopleDetailsAdapter(this)
        findViewById<RecyclerView>(R.id.m2RecyclerView).adapter = mServePeopleDetailsAdapter
        mServePeopleDetailsAdapter?.setData(mData)
    }
    /**
     * 判断设备是否有底部导航栏
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        // Starts from the framework's config_showNavigationBar boolean, and stays false if that
        // resource is not found.
        var hasNavigationBar: Boolean = false
        val rs: Resources = context.getResources()
        val id: Int = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id)
        }
        // The qemu.hw.mainkeys system property, read by reflection, overrides the resource: "1"
        // forces false, "0" forces true, and any other value keeps it. A failure in the reflective
        // call is swallowed, so the resource value stands.
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m: Method = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }
        return hasNavigationBar
    }

    /**
     * Returns the framework navigation_bar_height dimension in pixels, or 0 when no bar is
     * detected or the dimension is missing. It repeats the bar check, so initView runs that check
     * twice, and it reads the application context's resources rather than the argument's.
     */
    fun getNavigationBarHeight(context: Context): Int{
        var barHeight = 0
        if (checkDeviceHasNavigationBar(context)) {
            val resources: Resources = WDApplication.getContext().getResources()
            val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            //获取NavigationBar的高度
            if (resourceId > 0) {
                barHeight = resources.getDimensionPixelSize(resourceId)
            }

        }
        return barHeight
    }
}
