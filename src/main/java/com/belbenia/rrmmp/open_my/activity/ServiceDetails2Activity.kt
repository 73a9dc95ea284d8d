/*
 * Loads one order's details and fills this screen with them. It passes the "id" and "data" intent
 * extras to OrderDetailVoPresenter. On success, the callback writes each field of the returned
 * OrderDetailVoBean into its own view. On failure, it shows toasts instead. The title and back
 * handling are applied in onResume, not initView, so they are set again each time the screen
 * returns to the foreground.
 */
package com.belbenia.rrmmp.open_my.activity

import android.widget.TextView
import com.belbenia.common.bean.my.OrderDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.OrderDetailVoPresenter
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils

class ServiceDetails2Activity : WDActivity() {

    override fun getLayoutId(): Int = R.layout.activity_service_details2

    override fun initView() {
        // Either extra is null if the launching intent did not supply it, and both go to the
        // presenter unchanged.
        val id = intent.getStringExtra("id")
        val orderType = intent.getStringExtra("data")
        OrderDetailVoPresenter(object : DataCall<OrderDetailVoBean> {
            override fun success(data: OrderDetailVoBean?, args: List<Any>) {
                // The image URI is the network image base followed directly by the logo path, with
                // no separator added here.
                findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.getImageUrl() + data?.serviceItemLogo)
                findViewById<TextView>(R.id.name).setText(data?.serviceItemName)
                // String templates print a null field as "null", so a missing amount shows as "¥
                // null".
                findViewById<TextView>(R.id.price_sum).setText("\u00a5 ${data?.amount}")
                findViewById<TextView>(R.id.checkoutDate).setText(data?.checkoutDate.toString())
                // Shows unit price times quantity, for example a unit price of 30 and an order
                // number of 2 gives "¥ 30 x 2".
                findViewById<TextView>(R.id.price).setText("\u00a5 ${data?.unitPrice} x ${data?.orderNumber}")
                findViewById<TextView>(R.id.time).setText(data?.preServiceTime)
                findViewById<TextView>(R.id.organizationName).setText(data?.organizationName)
                findViewById<TextView>(R.id.organizationTel).setText(data?.organizationTel)
                findViewById<TextView>(R.id.orderTime).setText(data?.orderTime)
                findViewById<TextView>(R.id.orderMessage).setText(data?.orderMessage)
                findViewById<TextView>(R.id.checkinDate).setText(data?.checkinDate)
                findViewById<TextView>(R.id.textId).setText(data?.id.toString())
                // Province, city, region and street address are joined with no separator between
                // them.
                findViewById<TextView>(R.id.address).setText("${data?.province}${data?.city}${data?.region}${data?.address?:null}")
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
                // The error code is compared as the string "401", and in that case a login prompt
                // follows the general error toast.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }
            }
        }).reqeust(id, orderType)
    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("服务详情")
        BackView.onActivity(this)
    }
}
