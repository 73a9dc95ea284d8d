/*
 * Shows one order's details. The id and orderType extras go to DetailVoPresenter, whose DataCall
 * callback fills the views on success or shows toasts on failure. No order data reaches the views
 * until success runs, so they keep their layout content until then.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View
import com.belbenia.common.bean.my.MyDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.DetailVoPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_order_details.*

class OrderDetailsActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_order_details
    }

    override fun initView() {
        // Both extras come from getStringExtra, which returns null when absent. They are handed
        // unchanged to the request at the end.
        val id = getIntent().getStringExtra("id")
        val orderType = getIntent().getStringExtra("orderType")
        val detailVoPresenter = DetailVoPresenter(object : DataCall<MyDetailVoBean> {
            override fun success(data: MyDetailVoBean?, args: List<Any>) {
                (mSimpleDraweeView.setImageURI(NetworkManager.imageUrl + "" + data?.serviceItemLogo))
                name.setText(data?.serviceItemName)
                // Reads as unit price times count, e.g. 50 and 2 give "¥50x 2"; the total below
                // shows the order's amount.
                price.setText("¥" + data?.unitPrice + "x " + data?.orderNumber)
                price_sum.setText("¥" + data?.amount)
                // Joins the four address parts with no separator, and any null part appears as the
                // text "null".
                address.setText(data?.province + data?.city + data?.region + data?.address)
                // Prefixing "" turns each value into text, so a null field shows as "null" rather
                // than a blank view.
                textId.setText("" + data?.id)
                orderMessage.setText("" + data?.orderMessage)
                preServiceTime.setText("" + data?.preServiceTime)
                orderTime.setText("" + data?.orderTime)
                employeeName.setText("" + data?.employeeName)
                checkinDate.setText("" + data?.checkinDate)
                checkoutDate.setText("" + data?.checkoutDate)
                organizationName.setText("" + data?.organizationName)
                // The employee block is only ever hidden here, so it keeps its layout visibility
                // when a name is present.
                if (StringUtils.isEmpty(data?.employeeName)) {
                    mLinearLayout.visibility = View.GONE
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
                // A 401 code adds a second toast after the general message.
                if (e.code.equals("401")) {
                    ToastUtils.show("请先登陆!")
                }
            }
        })
        // The request is sent last, after the callback exists, so results arrive through success
        // or fail above.
        detailVoPresenter.reqeust(id, orderType)
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this@OrderDetailsActivity)
        BackView.setTitle("订单详情")
    }

    override fun destoryData() {
    }
}
