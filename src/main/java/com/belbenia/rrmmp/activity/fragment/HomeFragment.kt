/*
 * Shows a home screen: a paged list from HomeListPresenter in a two-column staggered grid, a fixed
 * grid of shortcut icons, header buttons, QR scanning and display, and a city switch. The fields
 * page, lastPage, refresh and loadMore are shared between the SmartRefreshLayout listeners and the
 * presenter callback. These fields decide whether a response replaces or extends the list and
 * which refresh animation gets finished. The list request reads the city from the "HomeCity"
 * preference. The city picker, onHiddenChanged and onActivityResult rewrite or re-read that value
 * and then reload from page 1.
 */
package com.belbenia.rrmmp.activity.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belbenia.common.bean.home.Home
import com.belbenia.common.bean.home.HomeBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.activity.ConsultationListActivity
import com.belbenia.rrmmp.activity.activity.SearchActivity
import com.belbenia.rrmmp.activity.activity.ServiceDetailsActivity
import com.belbenia.rrmmp.activity.activity.bank.TimeBankActivity
import com.belbenia.rrmmp.activity.activity.beadhouse.BeadhouseListActivity
import com.belbenia.rrmmp.activity.activity.city.City2Activity
import com.belbenia.rrmmp.activity.activity.community.CommunityActivity
import com.belbenia.rrmmp.activity.activity.community.CommunityDetailsActivity
import com.belbenia.rrmmp.activity.activity.home.GoldEmployeeDetailVoActivity
import com.belbenia.rrmmp.activity.activity.home.HomeCareActivity
import com.belbenia.rrmmp.activity.activity.home.HomeDetailsActivity
import com.belbenia.rrmmp.activity.activity.home.MerchantsActivity
import com.belbenia.rrmmp.activity.activity.intelligence.IntelligenceActivity
import com.belbenia.rrmmp.activity.activity.medicine.SearchMedicineActivity
import com.belbenia.rrmmp.activity.activity.sitemap.SiteMapActivity
import com.belbenia.rrmmp.activity.adapter.HomeImageAdapter
import com.belbenia.rrmmp.activity.adapter.HomeListAdapter
import com.belbenia.rrmmp.activity.databean.HomeImageBean
import com.belbenia.rrmmp.activity.presenter.HomeListPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.activity.CardBagActivity
import com.belbenia.rrmmp.open_my.activity.NewsActivity
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import com.yzq.zxinglibrary.encode.CodeCreator
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import java.util.ArrayList

class HomeFragment:WDFragment(),View.OnClickListener {

    /**
     * Copied from each non-null successful response; the load-more listener checks it before
     * asking for another page.
     */
    var lastPage: Boolean = false

    /**
     * 加载更多
     */
    var loadMore: RefreshLayout? = null

    /**
     * 刷新
     */
    var refresh: RefreshLayout? = null

    /**
     * 适配器
     */
    lateinit var adapter: HomeListAdapter

    /**
     * 页码
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_home

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {



        // Must run first so the header views send their clicks to onClick below.
        setId()

        view.mTextView.setOnClickListener{
            // Opens a fixed community detail; onActivityResult shows or hides this view depending
            // on the chosen city.
            intent(CommunityDetailsActivity::class.java, "309", "5", "")
        }

        // The label shows the "city" preference while requests use "HomeCity"; onHiddenChanged
        // compares the two.
        view.city_text.text = WDApplication.getShare().getString("city", "定位获取失败")


        view.listView.layoutManager = StaggeredGridLayoutManager(2,GridLayoutManager.VERTICAL)

        // The adapter must be assigned before the first listView call, because listView uses this
        // lateinit field in its callbacks and to attach the item listener.
        adapter = HomeListAdapter(activity!!)
        view.listView.adapter = adapter



        setImage()

        listView(page,"")



        // Pull-to-refresh restarts at page 1 and keeps the layout handle so the presenter callback
        // can end the refresh animation.
        view.mSmartRefreshLayout.setOnRefreshListener {
            page = 1;
            listView(page,"");
            refresh = it;
        }

        // Each load-more raises page by one (for example 2 to 3) before requesting it, unless the
        // last response said it was the last page.
        view.mSmartRefreshLayout.setOnLoadMoreListener {
            if (!lastPage) {
                loadMore = it

                page++;
                listView(page,"");


            } else {
                ToastUtils.show("没有更多了!");
                // Ends the load-more animation at once, since no request is made.
                it.finishLoadMore(0);
            }

        }

    }

    /**
     * Requests one page filtered by name for the stored home city. The page parameter, not the
     * field, decides whether the result replaces the list (page 1) or is appended. The item click
     * listener is reattached on each call.
     */
    fun listView(page:Int,name: String){

        HomeListPresenter(object : DataCall<HomeBean> {
            override fun success(data: HomeBean?, args: List<Any>) {

                LogeUtils.e(Gson().toJson(data))

                // A null response leaves lastPage unchanged.
                data?.let { lastPage = it.isLastPage }
                if (page == 1) {
                    adapter.setData(data?.list as MutableList<Home>)
                } else {
                    adapter.addAll(data?.list as MutableList<Home>);
                }

                // Ends whichever animation handle has been stored, so the same callback serves
                // both refresh and load-more.
                refresh?.let {
                    refresh?.finishRefresh()
                }

                loadMore?.let {
                    loadMore?.finishLoadMore()
                }


            }

            override fun fail(e: ApiException, args: List<Any>) {

                ToastUtils.show(e.displayMessage)

                // Undoes a failed load-more. The field is raised to 3 and page 3 fails, so the
                // field goes back to 2 and the next load-more asks for 3 again. If a refresh has
                // meanwhile set the field to 1, the values differ and nothing changes.
                if (page > 1 && this@HomeFragment.page == page) this@HomeFragment.page = page - 1

                refresh?.let {
                    // Passing false marks the refresh as unsuccessful instead of completed.
                    refresh?.finishRefresh(false)
                }

                loadMore?.let {
                    loadMore?.finishLoadMore(false)
                }
            }
        }).reqeust(page.toString(),name, WDApplication.getShare().getString("HomeCity", ""));




        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Home> {
            override fun onItemClick(item: Home, type: Int) {

                // The adapter reports a type with the clicked item. Type 1 routes by
                // organizationSubCls, type 2 routes by placecls, and type 3 opens an employee
                // detail; other types are ignored.
                when(type){

                    1 -> {
                        // Stops before toInt so an empty value does not reach the conversion.
                        if (StringUtils.isEmpty(item.organizationSubCls)) {
                            ToastUtils.show("数据错误!");
                            return
                        }

                        // 0 opens the merchant screen by organizationId, 1 opens service details
                        // by serviceitemId with "0", and any other value, e.g. 2, opens community
                        // details with grade and distance.
                        when(item.organizationSubCls.toInt()){

                            0 -> intent(MerchantsActivity::class.java, item.organizationId.toString())
                            1 -> intent(ServiceDetailsActivity::class.java, item.serviceitemId.toString(), "0")
                            else -> intent(CommunityDetailsActivity::class.java, item.organizationId.toString(), item.grade, item.distanceName)
                        }
                    }
                    2 ->{
                        if (StringUtils.isEmpty(item.placecls)) {
                            ToastUtils.show("数据错误!");
                            return
                        }
                        // Only placecls 1 goes to service details; every other value passes
                        // serviceitemId under the Bundle key "id" to HomeDetailsActivity.
                        if (item.placecls.toInt() == 1) {
                            intent(ServiceDetailsActivity::class.java, item.serviceitemId.toString(), "0")
                        } else {
                            var  bundle = Bundle();
                            bundle.putInt("id", item.serviceitemId);
                            intent( HomeDetailsActivity::class.java,bundle)
                        }
                    }
                    3 -> intent(GoldEmployeeDetailVoActivity::class.java, item.employeeId.toString())
                }

            }
        })

    }

    /**
     * Registers this fragment as the shared listener for thirteen header views, all dispatched by
     * id in onClick.
     */
    fun setId(){

        view.but_community.setOnClickListener(this)
        view.maps.setOnClickListener(this)
        view.but_home_care.setOnClickListener(this)
        view.but_Institutional.setOnClickListener(this)
        view.news.setOnClickListener(this)
        view.scan.setOnClickListener(this)
        view.QR_code.setOnClickListener(this)
        view.camera.setOnClickListener(this)
        view.map.setOnClickListener(this)
        view.city_text.setOnClickListener(this)
        view.but_healthy.setOnClickListener(this)
        view.sousuo.setOnClickListener(this)
        view.intelligence.setOnClickListener(this)

    }


    @SuppressLint("SetTextI18n")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when the fragment is shown again. Both preferences fall back to the same text, so
        // when neither is set the prompt stays hidden.
        if (!hidden) {
            var homeCity = WDApplication.getShare().getString("HomeCity", "定位失败");
            var city = WDApplication.getShare().getString("city", "定位失败");
            if (!homeCity.equals(city)) {
                mRelativeLayout.visibility = View.VISIBLE
                view.text.text = "定位显示在“$city”"
                view.textBut.text = "切换到$city"
                // Accepting the prompt makes the located city the home city, updates the label,
                // hides the prompt and reloads from page 1.
                view.textBut.setOnClickListener {
                    // commit() writes synchronously, so the reload of page 1 built from "HomeCity"
                    // sees the new city.
                    WDApplication.getShare().edit().putString("HomeCity",city ).commit()
                        view.city_text.text = city
                    mRelativeLayout.visibility = View.GONE
                    page = 1
                    listView(page,"")
                }
            } else {
                mRelativeLayout.visibility = View.GONE
            }
        }
    }



    /**
     * Matches the clicked view's id against each header view's id; clicks from unlisted views fall
     * through to the empty branch.
     */
    override fun onClick(p0: View?) {

        var  i = p0?.id

        when(i){
            view.news.id -> intent(NewsActivity::class.java)
            view.camera.id -> intent(CardBagActivity::class.java)
            view.but_community.id -> intent(CommunityActivity::class.java)
            view.but_home_care.id -> intent(HomeCareActivity::class.java)
            view.but_Institutional.id -> tost()
            view.intelligence.id -> tost()
            view.scan.id -> onScan()
            view.QR_code.id -> QR_code()
            view.maps.id -> intent(SiteMapActivity::class.java)
            // Both the map icon and the city label open the city picker under request code 1,
            // which onActivityResult answers by reloading the list.
            view.map.id ,view.city_text.id-> {
                var  intent = Intent()
                intent.setClass(activity!!, City2Activity::class.java)
                startActivityForResult(intent, 1)
            }
            view.but_healthy.id -> tost()

            // Passes the current city label and a fixed name to the search screen under request
            // code 100.
            view.sousuo.id -> {
                var  intent = Intent()
                intent.setClass(activity, SearchActivity::class.java)
                intent.putExtra("name", "首页")
                intent.putExtra("city_text",view.city_text.text.toString())
                startActivityForResult(intent, 100)
            }

            else -> {
            }
        }



    }

    /**
     * Keeps scan results apart from the city picker's request code 1 in onActivityResult.
     */
    var REQUEST_CODE_SCAN: Int = 1000

    /**
     * 二维码
     */
    fun onScan(){
        // The scanner activity is started for a result; the scanned text comes back in the
        // "codedContent" extra.
        val intent = Intent(activity, CaptureActivity::class.java)
        /*ZxingConfig是配置类
         *可以设置是否显示底部布局，闪光灯，相册，
         * 是否播放提示音  震动
         * 设置扫描框颜色等
         * 也可以不传这个参数
         *
         * */
        val config = ZxingConfig()
        config.isShowbottomLayout = true //底部布局（包括闪光灯和相册）
        config.isPlayBeep = true //是否播放提示音
        config.isShake = true //是否震动
        config.isShowAlbum = true //是否显示相册
        // The scanner reads the configuration from the "zxingConfig" extra.
        intent.putExtra("zxingConfig", config)
        startActivityForResult(intent, REQUEST_CODE_SCAN)

    }

    /**
     * 二维码
     */
    fun QR_code(){
        // Encodes the stored userId (or the literal default) into a 500 by 500 QR bitmap, with the
        // logo bitmap passed as the overlay image.
        var  mBitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo)
        var mQRCode = CodeCreator.createQRCode(WDApplication.getShare().getString("userId","12312312"), 500, 500, mBitmap)
        // Inflated without a parent because the AlertDialog supplies the container.
        var view = LayoutInflater.from(activity).inflate(R.layout.qr_code_item, null, false)
        var   imageView = view.findViewById<ImageView>(R.id.imageView)
        imageView.setImageBitmap(mQRCode)
        AlertDialog.Builder(activity).setView(view).show()
    }


    /**
     * Fills a five-column icon grid with four fixed entries and routes clicks on the int the
     * adapter passes. Values 1, 2 and 7 only show a toast, and values without a branch do nothing.
     */
    fun setImage(){

        // Each entry carries an id, a label and a drawable resource.
        var  list : MutableList<HomeImageBean> = ArrayList()

        list.add(HomeImageBean(1, "老年食堂", R.mipmap.shitang))
        list.add(HomeImageBean(3, "党建资讯", R.mipmap.dangjian))
        list.add(HomeImageBean(5, "康复到家", R.mipmap.kfdj))
        list.add(HomeImageBean(6, "膳食处方", R.mipmap.chashiyao))
        view.mRecyclerView.layoutManager = GridLayoutManager(activity, 5)
        var adapter = HomeImageAdapter(activity!!)
        view.mRecyclerView.adapter = adapter
        adapter.setData(list)
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<HomeImageBean> {
            override fun onItemClick(item: HomeImageBean, i: Int) {

                when (i){
                   6 -> intent(SearchMedicineActivity::class.java)
                   5 -> intent(IntelligenceActivity::class.java)
                   3 -> intent(ConsultationListActivity::class.java)
                   0 -> intent(TimeBankActivity::class.java) //时间银行
                   4 -> intent(BeadhouseListActivity::class.java)
                   8 -> tost()
                   1,7 ->{
                       ToastUtils.show("敬请期待")
                   }
                   2 ->{
                       ToastUtils.show("敬请期待")
                   }
                }


            }
        })

    }

    /**
     * Handles three request codes: the scan result, the city picker (1) and a name filter (2).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            //打开扫描到的内容
            if (null != data) {
                // The scanned text is opened as a browsable VIEW intent. If no activity can handle
                // the URI, the scanned text is shown instead, and a missing extra
                // makes Uri.parse fail on null.
                val result = data.getStringExtra("codedContent")
                val uri = Uri.parse(result)
                val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                try {
                    startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.show(result)
                }

            }
        } else if (requestCode == 1) {

            // After the city picker returns, with any result code, the label is set from the
            // stored home city and not from the returned Intent.
            var homeCity = WDApplication.getShare().getString("HomeCity", "定位失败");
            view.city_text!!.text = homeCity

            // The community shortcut is shown only for one specific city and hidden for all
            // others, including the fallback text.
            if (!homeCity.equals("呼和浩特市")) {
                mTextView.visibility = View.GONE
            } else {
                mTextView.visibility = View.VISIBLE

            }
            // Page is reset before the reload so the response replaces the list instead of being
            // appended.
            page = 1;
            listView(page,"")
        }else if (requestCode == 2){
            // Resets paging and reloads page 1 filtered by the returned name, but only when that
            // name is not empty.
            var  name = data?.getStringExtra("name").toString()
            page = 1
            if (!StringUtils.isEmpty(name)) {
                listView(page,name)
            }
        }

    }


    /**
     * Returns a fixed page label.
     */
    override fun getPageName(): String? {
        return "服务"
    }
}
