/*
 * Shows a service catalog as a tab list beside a pager of pages, with a cart of chosen services
 * kept in a local dao. initView reads the intent extras, clears the cart and starts getTitles.
 * When that request succeeds, it fills the tab list and calls setFragment, which builds one page
 * per catalog entry and wires the cart popup. Tab clicks and page swipes stay in step through the
 * box flags on the shared list. getprice and Updata recompute the totals and refresh the pages
 * after cart changes, and order sends the cart as JSON to OrderActivity.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.bean.home.TbShoppingCartWxVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.dao.ShoppingDao
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.LifeServicePopAdapter
import com.belbenia.rrmmp.activity.adapter.ServiceAdapter
import com.belbenia.rrmmp.activity.fragment.comm_fragment.CommFragment
import com.belbenia.rrmmp.activity.presenter.ServiceCatalogSubListPresenter
import com.belbenia.rrmmp.activity.utils.DaoUtils
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_service.*

import org.greenrobot.eventbus.EventBus

class ServiceActivity : WDActivity() {
    lateinit var serviceAdapter: ServiceAdapter
    lateinit var list : List<ServiceCatalogParentListBean>
    /**
     * Set in initView from the "id" extra; it is passed to the catalog request and also picks the
     * screen title in onResume.
     */
    var pid: String = ""
    /**
     * Set from the "data" extra; it goes into each page's arguments and, as an Int, into every
     * order entry.
     */
    var cid: String = ""
    var organizationName: String = ""
    /**
     * Cart store shared with the cart popup, getprice and order; every cart read and write on this
     * screen goes through it.
     */
    var dao = WDApplication.getDao()
    override fun getLayoutId() = R.layout.activity_service

    override fun destoryData() {
        EventBus.getDefault().unregister(this);
    }

    override fun initView() {
        EventBus.getDefault().post(this);
        setPrice.price_Text = findViewById(R.id.text_sum)
        setPrice.sum_Text = findViewById(R.id.nubText)
        // Every visit starts with an empty cart, so totals shown later only cover items added on
        // this screen.
        dao.deleteAll()
        pid = intent.getStringExtra("id")
        cid = intent.getStringExtra("data")
        organizationName = intent.getStringExtra("data2")

        // The pager, tabs and popup all depend on this request returning; until then the cart
        // button has no listener.
        getTitles()
        // Tapping the backdrop only hides the popup and leaves the cart unchanged.
        mView.setOnClickListener {
            relativeLayout.visibility = View.GONE

        }
        button.setOnClickListener{
            order()
        }
            // Clears the whole cart, then refreshes the pages and zeroes the totals so the
            // counters match the empty dao.
            delete.setOnClickListener {
                dao.deleteAll()
                relativeLayout.visibility = View.GONE
                Updata()
                getprice()
            }

    }
    //获取缓存 Fragment
    var mutableList: MutableList<Fragment> = ArrayList()


    /**
     * Each call creates a new adapter and a new request, and setFragment appends to mutableList,
     * so calling this twice would duplicate pages.
     */
    fun getTitles( ){
         serviceAdapter = ServiceAdapter(this)
        ServiceCatalogSubListPresenter(object : DataCall<List<ServiceCatalogParentListBean>> {
            override fun success(data: List<ServiceCatalogParentListBean>?, args: List<Any>) {
                list = data!!
                setFragment(list)
                mRecyclerView.layoutManager = LinearLayoutManager(this@ServiceActivity)
                mRecyclerView.adapter = serviceAdapter
                serviceAdapter.setData(list as MutableList<ServiceCatalogParentListBean>)
               serviceAdapter.setonclicklistener( object :ServiceAdapter.setonclick{
                    override fun click(bean: ServiceCatalogParentListBean?, i: Int) {
                        // Setting the current item fires onPageSelected, which moves the box
                        // highlight to the clicked tab.
                        mViewPager.currentItem = i
                    }
                })
            }

            override fun fail(e: ApiException, args: List<Any>) {
                    LogeUtils.e(e.displayMessage)
            }
        }).reqeust("", pid,cid)

    }
    /**
     * Pages are added in the same order as data, so tab index i and page index i refer to the same
     * catalog entry.
     */
    fun setFragment(data: List<ServiceCatalogParentListBean>){
        for (i  in 0 until data.count()){
        //Fragment
            val bundle =  Bundle()
        val fragment= CommFragment()
            bundle.putString("id", data[i].id.toString())
            bundle.putString("cid",cid)
            fragment.arguments = bundle
        mutableList.add(fragment)
    }
    //适配器赋值
    val mAdapter = MyAdapter(supportFragmentManager,mutableList)
    mViewPager.adapter = mAdapter

        // Keeps up to ten pages on each side of the current one alive rather than destroyed.
        mViewPager.offscreenPageLimit = 10
        mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(i: Int) {
                // Clears every flag before setting the selected one, so exactly one tab is
                // highlighted.
                for ( j in 0 until  list.count()) {
                    list[j].box = false
                }
                list[i].box = true
                serviceAdapter.notifyDataSetChanged()
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        recyclerView3.layoutManager = LinearLayoutManager(this)

        lifeServicePopAdapter = LifeServicePopAdapter(this)
        recyclerView3.adapter = lifeServicePopAdapter
        // The popup opens only when the dao has rows, and a second tap closes it.
        shoppingCart.setOnClickListener (object :View.OnClickListener{

            override fun onClick(view: View?) {
               if (dao.loadAll().size > 0) {
                   if (relativeLayout.visibility == View.GONE) {
                       relativeLayout.visibility = View.VISIBLE
                       val list = dao.loadAll() as ArrayList<ShoppingDao>
                       try {
                           // Rows whose sub is "0" are left out of the popup list, so only items
                           // with a quantity are shown.
                           val iterator = list.iterator()
                           while (iterator.hasNext()) {
                               if (iterator.next().sub.equals("0")) {
                                   iterator.remove()
                               }
                           }
                       } catch (e: Exception) {
                       }
                       lifeServicePopAdapter.setData(list)
                       lifeServicePopAdapter.setonclick(LifeServicePopAdapter.setonclick { shoppingBean, type, position ->
                           val shops = ShoppingDao()
                           shops.id = shoppingBean.id
                           shops.cid = shoppingBean.id
                           shops.logo = shoppingBean.logo
                           shops.name = shoppingBean.name
                           shops.placecls = shoppingBean.name
                           shops.price = shoppingBean.price
                           shops.sub = shoppingBean.sub.toString()
                           shops.unit = shoppingBean.unit
                           // type 1 means add one to the cart; any other value removes one.
                           // The popup list is not reloaded from the dao, so it keeps showing the
                           // copy taken when the popup opened.
                           if (type == 1) {
                               DaoUtils.addDao(dao, shops)
                           } else {
                               DaoUtils.deleteDao(dao, shops)
                           }
                           // The same list object is handed back, so the popup shows the rows
                           // taken when it opened, while getprice reads the dao afresh.
                           lifeServicePopAdapter.setData(list)
                           getprice()
                           Updata()
                       })
                   } else {
                       relativeLayout.visibility = View.GONE
                   }
               } else {
                   ToastUtils.show("您的购物车还没有商品哦")
               }
            }
        })
    }

    /**
     * Recomputes the totals from the dao. Example: rows with sub 2 at price 15.5 and sub 1 at
     * price 4 give money 35.0, shown as "¥35.00", and nubMber 2. The count is of distinct rows
     * with a positive quantity, not of units.
     */
    fun getprice(){
        val shoppingList = dao.loadAll()
        // An empty cart also hides the popup, so it cannot stay open with nothing in it.
        if ( shoppingList.size == 0){
            relativeLayout.visibility = View.GONE
        }
        var money = 0.0
        var nubMber:Int = 0

        for (i in shoppingList) {
            if (i.sub.toInt() > 0) {
                money +=  (i.sub.toInt().toDouble() * i.price)
                nubMber += 1
            }
        }

        nubText.text = nubMber.toString()
        text_sum.text = "¥"+String.format("%.2f",money)
    }

    lateinit var lifeServicePopAdapter: LifeServicePopAdapter

    inner class MyAdapter(fm: FragmentManager, private val mfragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(i: Int) = mfragmentList[i]
        override fun getCount() = mfragmentList.size
    }
    /**
     * The title is set only for the four listed pid values; any other pid sets no title here.
     */
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        when (pid) {
            "522"-> {BackView.setTitle("康复护理")}
            "523"->{BackView.setTitle("家庭支持")}
            "524"->{BackView.setTitle("生活服务")}
            "525"->{BackView.setTitle("社会工作")}
        }
        // Totals and pages are refreshed on every resume, so changes made on other screens show
        // here.
        getprice()
        Updata()
    }

    /**
     * Holds the total and count views assigned in initView.
     */
    object setPrice {
        lateinit var price_Text:TextView
        lateinit var sum_Text:TextView
    }
    /**
     * Calls each page's onResume directly so every page refreshes, not only the visible one.
     */
    fun Updata(){
        for (i in mutableList){
            i.onResume()
        }
    }

    fun order(){
        val shoppingList = dao.loadAll()
        // If the dao is empty, a toast is shown and nothing is sent.
        if (shoppingList.size > 0){
            val list = ArrayList<MeShoppingCartVoListBean>()
            val listSer:ArrayList<TbShoppingCartWxVo> = ArrayList()
            shoppingList?.let {
                    for ( i in it){
                        // Rows with quantity zero are skipped, so listSer can be empty even when
                        // the dao is not.
                        if (i.sub.toInt() > 0) {
                            listSer.add(TbShoppingCartWxVo(0, cid.toInt(), "", i.id.toInt(),  i.logo,i.sub.toInt(), 0, organizationName, i.price,  i.id.toInt(),  i.name,  0.0, "", true,"", "",  i.placecls))
                        }
                    }
                // All entries are grouped under one organizationName bean.
                list.add(MeShoppingCartVoListBean(organizationName,true,listSer))

                    if (listSer.size > 0){
                        // The total is taken from the shown text with "¥" removed, for example
                        // "¥35.00" becomes "35.00". For this reason getprice must have run after
                        // the last cart change.
                        intent(OrderActivity::class.java,gson.toJson(list),text_sum.text.toString().replace("¥",""))
                    }else{
                        ToastUtils.show("您还没有选择服务哦")
                    }

                }
        }else{
            ToastUtils.show("您的购物车还没有商品哦!")
        }




    }

}
