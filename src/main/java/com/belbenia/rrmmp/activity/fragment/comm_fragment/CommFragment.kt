/*
 * Shows a list of service items for the "id" and "cid" arguments and keeps a running count and
 * total price of the items the user has picked. initView sets up the list and adapter, then asks
 * the presenter for page 1. On success, the adapter gets the list and two click handlers. The
 * first opens a detail screen. The second copies the item into a ShoppingDao, adds it to the
 * shared dao or removes it, then calls getprice. getprice reads every stored record and writes the
 * count and total into views reached through ServiceActivity.setPrice.
 */
package com.belbenia.rrmmp.activity.fragment.comm_fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.bean.community.TbServiceitem
import com.belbenia.common.bean.community.TbServiceitemVoListByCatalogSubIdBean
import com.belbenia.common.core.BaseFragment
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.dao.ShoppingDao
import com.belbenia.rrmmp.activity.activity.ServiceDetailsActivity
import com.belbenia.rrmmp.activity.activity.community.ServiceActivity
import com.belbenia.rrmmp.activity.adapter.LifeService2Adapter
import com.belbenia.rrmmp.activity.presenter.TbServiceitemVoListByCatalogSubIdPresenter
import com.belbenia.rrmmp.activity.utils.DaoUtils
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.comm_fragment.view.*

class CommFragment : BaseFragment() {

    // Set only in initView, so onResume relies on initView having run first.
    lateinit var adapter: LifeService2Adapter
    var shopping: MutableList<TbServiceitem> = arrayListOf()
    // Gives the setter the JVM name setId for callers from Java.
    @set:JvmName("setId")
    var id_2: String =""
    var cid: String =""
    // This is the app-wide dao from WDApplication, so picks made here are mixed with those stored
    // by any other screen that uses it.
    var dao = WDApplication.getDao()

    override fun getLayoutId(): Int {
        return R.layout.comm_fragment
     }

    override fun initView(view: View) {
        // Calling toString on a null result gives the text "null", not an empty string, when
        // arguments or the key are missing.
        id_2 = arguments?.getString("id").toString()
        cid = arguments?.getString("cid").toString()
        view.mRecyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = LifeService2Adapter(activity)
        view.mRecyclerView!!.adapter = adapter
        TbServiceitemVoListByCatalogSubIdPresenter(object : DataCall<TbServiceitemVoListByCatalogSubIdBean> {
            override fun success(data: TbServiceitemVoListByCatalogSubIdBean?, args: List<Any>) {
                shopping = data?.list as MutableList<TbServiceitem>
                if (adapter != null) {
                    adapter.setData(shopping)
                }
                adapter.onclick(object :LifeService2Adapter.onclick{
                    override fun click(id: Int, number: Int) {
                        // Both ints are passed on as strings to the detail screen.
                        intent(ServiceDetailsActivity::class.java,id.toString(),number.toString())
                    }

                })

                adapter.setonclick(object :LifeService2Adapter.setonclick{
                    override fun click(item: TbServiceitem, type: Int) {
                        val shoppingDao = ShoppingDao()
                        // cid is filled from item.id, the same as id, not from the fragment's cid
                        // argument.
                        shoppingDao.cid=item.id.toLong()
                        shoppingDao.id=item.id.toLong()
                        shoppingDao.logo=item.logo
                        shoppingDao.name=item.name
                        shoppingDao.placecls=item.name
                        shoppingDao.price=item.price
                        shoppingDao.sub=item.sub.toString()
                        shoppingDao.unit=item.unit
                        // type equal to 1 stores the item in the shared dao, and any other value
                        // removes it. The totals are recomputed after either branch.
                        if (type ==1) {
                            DaoUtils.addDao(dao,shoppingDao)
                        }else{
                            DaoUtils.deleteDao(dao,shoppingDao)
                        }
                        getprice()
                    }

                })
            }
            override fun fail(e: ApiException, args: List<Any>) {

            }
        }).reqeust(id_2, cid, 1)
    }

    // Counts records whose sub is above zero and adds sub times price for each. For example,
    // records (sub 2, price 3.5) and (sub 0, price 10) give a count of 1 and "¥7.00".
    fun getprice(){
        val loadAll = dao.loadAll()
        var sum: Int =0
        var price : Double =0.0

        for (item in loadAll)
        {
            // sub is stored as a string, so it is parsed here on every pass.
            if (item.sub.toInt()>0){
                price+=item.sub.toInt().toDouble()*item.price
                sum ++
            }
        }

        ServiceActivity.setPrice.sum_Text.text=sum.toString()
        ServiceActivity.setPrice.price_Text.text ="¥${String.format("%.2f", price)}"

    }

    override fun onResume() {
        super.onResume()
            adapter.notifyDataSetChanged()

    }

    override fun getPageName(): String {
        return "生活服务2"
    }

}
