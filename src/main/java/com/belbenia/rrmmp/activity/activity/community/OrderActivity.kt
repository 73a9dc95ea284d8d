/*
 * Shows an order confirmation screen for an order passed in as JSON, lets the user pick a delivery
 * address and then hands the order to a payment screen. initView parses the "id" extra into
 * orderData and gives it to OrderAdapter. onResume reloads the address list and keeps the first
 * address's id in typeClasID. onClick needs both that id and a preServiceTime on every cart item
 * before it bundles order, price and address id for PaymentActivity.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.bean.home.OrderDataBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.LoginActivity
import com.belbenia.rrmmp.activity.activity.PaymentActivity
import com.belbenia.rrmmp.activity.adapter.OrderAdapter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.AddressManagementActivity
import com.belbenia.rrmmp.open_my.presenter.listVoPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : WDActivity(),View.OnClickListener{
    var json =""
    var pri =""
    override fun getLayoutId(): Int {
        return R.layout.activity_order
    }
    // Empty until an address request in onResume returns at least one address; onClick refuses to
    // continue while it is empty.
    var typeClasID =""
    // Replaced by the parsed order in initView; if parsing throws, this default instance stays and
    // is what onClick loops over and sends on.
    var orderData= OrderDataBean()
    override fun initView() {
        button.setOnClickListener(this)
        mRelativeLayout.setOnClickListener(this)
        // Any exception here, such as from a missing extra or malformed JSON, is caught and
        // ignored, so the remaining steps of this block are skipped.
        try {
            json= intent.getStringExtra("id")
            pri= intent.getStringExtra("data")
            priceText.text = "¥ $pri"
            orderData=gson.fromJson(json,OrderDataBean::class.java)
            recyclerView.layoutManager=LinearLayoutManager(this)
           val adapter=OrderAdapter(this)
            recyclerView.adapter=adapter
            adapter.setData(orderData,window)
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            button.id->{
                if (StringUtils.isEmpty(typeClasID)){
                    ToastUtils.show("请设置地址")
                    return
                }
                // every cart item needs a reservation time before paying
                for (i in orderData){
                    for (item in i.tbShoppingCartWxVoList) {
                        if (StringUtils.isEmpty(item.preServiceTime)){
                            ToastUtils.show("请选择预约时间!")
                            return
                        }
                    }
                }

                // Passes type 1, the order re-serialized to JSON, the price text and the address
                // id; finish() takes this screen off the back stack once payment starts.
                val bundle=Bundle()
                bundle.putInt("type",1)
                bundle.putString("json",gson.toJson(orderData))
                bundle.putString("price", pri)
                bundle.putString("typeClasID", typeClasID)
                LogeUtils.e(gson.toJson(orderData))
                intent(PaymentActivity::class.java,bundle)
                finish()

            }
            mRelativeLayout.id->{
                intent(AddressManagementActivity::class.java)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from AddressManagementActivity refreshes the shown
        // address and typeClasID from the latest list.
        listVoPresenter(object : DataCall<List<ListVoBean>> {
            @SuppressLint("SetTextI18n")
            override fun success(data: List<ListVoBean>?, args: List<Any>) {
                if (data!!.size > 0) {
                    add.visibility = View.GONE
                    name.visibility = View.VISIBLE
                    address.visibility = View.VISIBLE
                    typeClasID =data[0].id.toString()
                    // Only the first address is used, and its parts are joined with no separators.
                    address.text = data[0].province+data[0].city+ data[0].region+data[0].address
                    name.text = Html.fromHtml("<font color='#333333'><big>${data[0].name}</big></font>  <font color='#999797'><small>${data[0].mobilenum}</small></font>")
                } else {
                    name.visibility = View.GONE
                    address.visibility = View.GONE
                    add.visibility = View.VISIBLE
                    add.text = "请增加收货地址"
                }
            }

            @SuppressLint("SetTextI18n")
            override fun fail(e: ApiException, args: List<Any>) {
                name.visibility = View.GONE
                address.visibility = View.GONE
                add.visibility = View.VISIBLE
                add.text = "请增加收货地址"
            }

        }).reqeust()
        BackView.setTitle("提交订单")
        BackView.onActivity(this)
        // With no stored token the user is sent to LoginActivity and this screen closes.
        if (StringUtils.isEmpty(WDApplication.getShare().getString("token", ""))){
            intent(LoginActivity::class.java)
            finish()
        }
    }



    override fun destoryData() {
    }
}
