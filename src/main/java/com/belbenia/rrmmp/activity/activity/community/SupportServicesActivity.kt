/*
 * Loads the floors and beds for the id passed in the intent, lists them, and keeps a running count
 * and price of the checked beds. A check change in the main adapter calls onPrice to recount. The
 * cart button toggles a panel whose second list shows the checked beds; showPopwindow rebuilds
 * that list each time the panel opens. Removing one bed or clearing all in the panel unchecks beds
 * in dataList, which was handed to the main adapter, so both adapters are notified and the total
 * is recomputed. order sends the checked beds as JSON, with the price, to the order screen.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.home.Bed
import com.belbenia.common.bean.home.FloorVoList
import com.belbenia.common.bean.home.FloorVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.SupportServiceAdapter
import com.belbenia.rrmmp.activity.adapter.SupportServicesPopAdapter
import com.belbenia.rrmmp.activity.presenter.FloorVoListPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_support_services.*
import java.math.RoundingMode

class SupportServicesActivity : WDActivity() {
    lateinit var adapter: SupportServiceAdapter
    lateinit var pid: String
    var page = 1
    // Set when the floor list loads; until then it is empty, so onPrice, order and showPopwindow
    // find no beds.
    var dataList: List<FloorVoList> = emptyList()
    lateinit var popAdapter: SupportServicesPopAdapter

    lateinit var organizationName: String
    /**
     * Tracks whether the cart panel is open. Both the backdrop view and the cart button reset it,
     * so the next cart tap knows whether to open or close the panel.
     */
    var cartShown = false
    /**
     * Holds the total from the last onPrice call. order sends it unchanged, so it stays 0.0 until
     * some check change triggers onPrice.
     */
    var price: Double = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_support_services
    }

    override fun initView() {
        findViewById<View>(R.id.view).setOnClickListener {
            cartShown = false
            relativeLayout.visibility = View.GONE
        }
        shoppingCart.setOnClickListener {
            if (cartShown) {
                cartShown = false
                relativeLayout.visibility = View.GONE
            } else {
                cartShown = true
                showPopwindow()
                relativeLayout.visibility = View.VISIBLE

            }
        }


        button.setOnClickListener {
            order()
        }


        // Throws if either extra is missing. pid must also be integer text, because the request
        // below calls toInt on it, which throws NumberFormatException otherwise.
        pid = intent.getStringExtra("id")!!
        organizationName = intent.getStringExtra("data")!!
        recyclerView3.layoutManager = LinearLayoutManager(this)
        popAdapter = SupportServicesPopAdapter(this)
        recyclerView3.adapter = popAdapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SupportServiceAdapter(this)
        recyclerView.adapter = adapter

        val presenter = FloorVoListPresenter(object : DataCall<FloorVoListBean> {
            override fun success(data: FloorVoListBean?, args: List<Any>) {
                // The !! throws if success delivers null data.
                dataList = data!!.list
                adapter.setData(dataList)

            }

            // A failure is ignored. dataList stays empty, so the list is blank and order only
            // shows the no-selection toast.
            override fun fail(e: ApiException, args: List<Any>) {

            }

        })
        // The page is sent as text, so the first request carries "1".
        presenter.reqeust(pid.toInt(), page.toString())

        adapter.setonclickliener(object : SupportServiceAdapter.setonclickliener {
            override fun onclick() {
                onPrice()
            }

        })


        adapter.setItemclick(object : SupportServiceAdapter.setItemclick {
            override fun Itemclick(id: Int) {
                //点击房间,跳转支持服务详情
                intent(SupportDetailsActivity::class.java, "${id}",
                    organizationName)
            }

        })

    }

    // Recounts from scratch on every call, so it can follow any check change. Two checked beds
    // priced 100.0 and 50.5 give a count of 2 and "¥150.5"; the total is rounded to the cent, so
    // 0.1 and 0.2 give 0.3, not the binary sum's 0.30000000000000004.
    fun onPrice() {
        price = 0.0
        var sum = 0
        for (i in dataList.indices) {
            val bedList = dataList[i].bedList
            for (w in bedList.indices) {
                if (bedList[w].checked) {
                    sum += 1
                    price += bedList[w].price
                }
            }
        }
        price = price.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toDouble()
        shuliang.text = sum.toString()
        text_sum.text = "¥" + price


    }

    /**
     * Gathers the checked beds across all floors, in floor order and then bed order.
     */
    fun order() {
        val bedList1 = ArrayList<Bed>()
        for (i in dataList.indices) {
            val bedList = dataList[i].bedList
            for (w in bedList.indices) {
                if (bedList[w].checked) {
                    bedList1.add(bedList[w])
                }
            }
        }
        // With nothing checked it shows a toast instead of navigating.
        if (bedList1.size > 0) {
            intent(
                PlaceOrder2Activity::class.java,
                organizationName,
                gson.toJson(bedList1),
                price.toString()
            )
        } else {
            ToastUtils.show("您还没有选择房间!")
        }
    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("托养服务")
        BackView.onActivity(this)
    }

    /**
     * Each opening takes a fresh snapshot of the checked beds. It also re-registers the remove and
     * delete handlers, so they capture this call's bedList.
     */
    private fun showPopwindow() {


        val bedList = ArrayList<Bed>()
        for (i in dataList.indices) {
            for (w in dataList[i].bedList.indices) {
                if (dataList[i].bedList[w].checked) {
                    bedList.add(dataList[i].bedList[w])
                }
            }
        }


        popAdapter.setData(bedList)

        popAdapter.setonclicklistener(object : SupportServicesPopAdapter.setonclick {
            override fun click(bed: Bed, postion: Int) {
                // component3 is the data class's third property. It is matched against each bed's
                // id below, so it serves as the key for finding the same bed in dataList.
                val bedId = bed.component3()
                // Removes the bed from the panel's list by position, then unchecks every bed in
                // dataList with the same id.
                bedList.removeAt(postion)
                popAdapter.notifyDataSetChanged()

                for (i in dataList.indices) {
                    for (w in dataList[i].bedList.indices) {
                        if (bedId == dataList[i].bedList[w].id) {
                            dataList[i].bedList[w].checked = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                onPrice()

            }

        })


        // Unchecks every bed and resets each floor's sum to 0, then empties the panel list and
        // recounts, which brings the total to zero.
        delete.setOnClickListener {

            for (i in dataList.indices) {
                for (w in dataList[i].bedList.indices) {
                    dataList[i].bedList[w].checked = false
                    dataList[i].sum = 0
                }
            }
            bedList.clear()
            onPrice()
            adapter.notifyDataSetChanged()
            popAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Dims the activity window to 0.7 alpha and restores it to 1 when the given popup is
     * dismissed.
     */
    private fun popOutShadow(popupWindow: PopupWindow) {
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupWindow.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }
    }


}
