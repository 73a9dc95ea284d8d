/*
 * Binds the rows of the my-orders list and runs each row's actions in the adapter itself.
 * onBindViewHolder derives one status text from cancelcls, refundStatus and payStatus, then shows
 * zero, one or two buttons wired to the private actions. Cancel and refund confirm in a dialog
 * before calling their presenter, and payment fetches an order string before paying on a worker
 * thread. Every successful action ends in remove, which edits the shared dataList and redraws;
 * every server failure ends in showFail.
 */
package com.belbenia.rrmmp.open_my.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.belbenia.common.bean.PayResult
import com.belbenia.common.bean.my.MyOrderVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.EvaluateActivity
import com.belbenia.rrmmp.open_my.activity.OrderDetailsActivity
import com.belbenia.rrmmp.open_my.presenter.AgainPayPresenter
import com.belbenia.rrmmp.open_my.presenter.ApplyRefundPresenter
import com.belbenia.rrmmp.open_my.presenter.CancelOrderPresenter
import com.hjq.toast.ToastUtils

/**
 * 我的订单 rows. The row actions live here, since the order tabs set no listener:
 * - a tap on the row opens the order details;
 * - a cancelled order (cancelcls "1") shows 已取消 and one with a refund asked (refundStatus not
 *   "0") shows 退款中, neither with a button;
 * - otherwise payStatus "0" (已下单, not paid yet): 取消订单 and 去支付 (Alipay again);
 * - "1" / "2" (已受理 / 已派单): 申请退款;
 * - "9" (完成): 评价, or 已评价 once the order has a commentId.
 * A cancelled, refunded or paid order leaves the list, as the family list does after unbinding.
 */
class AllOrdersAdapter(context: Context) : BaseRecyclerViewAdapter<MyOrderVo, AllOrdersAdapter.ViewHolder>(context) {

    /** Alipay, the pay method PaymentActivity starts with. */
    private val payMethodAlipay = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the row's root.
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.all_orders_adapter, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.name).text = item.organizationName
        view.findViewById<TextView>(R.id.title).text = item.serviceItemName
        view.findViewById<TextView>(R.id.price).text = "¥ " + item.amount
        view.findViewById<TextView>(R.id.date).text = item.orderTime
        view.findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.simpleDraweeView)
            .setImageURI(NetworkManager.getImageUrl() + item.serviceItemLogo)
        // An unknown or null placeCls leaves the service label blank.
        view.findViewById<TextView>(R.id.service).text = when (item.placeCls) {
            "1" -> "上门服务"
            "0" -> "定点服务"
            else -> ""
        }
        // Cancellation outranks a refund, so cancelcls "1" with refundStatus "1" shows 已取消. A null
        // refundStatus is not equal to "0", so it counts as a refund in progress.
        val closed = if (item.cancelcls == "1") "已取消" else if (item.refundStatus != "0") "退款中" else null
        // A non-null closed text wins. Otherwise payStatus "3" shows 服务中 but gets no button below,
        // and an unknown status shows blank.
        view.findViewById<TextView>(R.id.complete).text = closed ?: when (item.payStatus) {
            "0" -> "已下单"
            "1" -> "已受理"
            "2" -> "已派单"
            "3" -> "服务中"
            "9" -> "完成"
            else -> ""
        }

        val leftButton = view.findViewById<TextView>(R.id.left_button)
        val rightButton = view.findViewById<TextView>(R.id.right_button)
        // Every state sets both buttons, so a recycled row shows nothing from its last order.
        leftButton.visibility = View.GONE
        rightButton.visibility = View.GONE
        leftButton.setOnClickListener(null)
        rightButton.setOnClickListener(null)
        // Only open orders get buttons; closed ones keep both buttons hidden after the reset
        // above.
        if (closed == null) when (item.payStatus) {
            "0" -> {
                leftButton.visibility = View.VISIBLE
                leftButton.text = "取消订单"
                leftButton.setOnClickListener { cancelOrder(item) }
                rightButton.visibility = View.VISIBLE
                rightButton.text = "去支付"
                rightButton.setOnClickListener { againPay(item) }
            }
            "1", "2" -> {
                rightButton.visibility = View.VISIBLE
                rightButton.text = "申请退款"
                rightButton.setOnClickListener { applyRefund(item) }
            }
            "9" -> {
                rightButton.visibility = View.VISIBLE
                if (StringUtils.isEmpty(item.commentId)) {
                    rightButton.text = "评价"
                    rightButton.setOnClickListener { evaluate(item) }
                } else {
                    // 已评价 is shown without a listener, and the reset above guarantees that no
                    // listener from a recycled row is left on it.
                    rightButton.text = "已评价"
                }
            }
        }

        // Every listener captures item rather than position, so it still targets the right order
        // after remove shifts the rows.
        view.setOnClickListener {
            val intent = Intent(mContext, OrderDetailsActivity::class.java)
            // The id goes out as a string; the details screen receives it together with orderType.
            intent.putExtra("id", item.id.toString())
            intent.putExtra("orderType", item.orderType)
            mContext.startActivity(intent)
        }
    }

    private fun cancelOrder(item: MyOrderVo) {
        AlertDialog.Builder(mContext)
            .setMessage("确认取消订单吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                CancelOrderPresenter(object : DataCall<String> {
                    override fun success(data: String?, args: List<Any>) {
                        ToastUtils.show("订单已取消")
                        // The server reply is ignored; success alone takes the order off the list.
                        remove(item)
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        showFail(e)
                    }
                }).reqeust(item.id)
            }
            .show()
    }

    private fun applyRefund(item: MyOrderVo) {
        AlertDialog.Builder(mContext)
            .setMessage("确认申请退款吗?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                ApplyRefundPresenter(object : DataCall<String> {
                    override fun success(data: String?, args: List<Any>) {
                        ToastUtils.show("退款申请已提交")
                        // Once a refund is requested the row would read 退款中, so it is removed from
                        // this list instead.
                        remove(item)
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        showFail(e)
                    }
                }).reqeust(item.id)
            }
            .show()
    }

    /**
     * Asks the server for a new Alipay order string for this order and pays it with the Alipay
     * SDK, off the main thread as PaymentActivity does; "9000" is success.
     */
    private fun againPay(item: MyOrderVo) {
        // This cast requires the adapter to have been built with an Activity context. PayTask
        // needs one, and runOnUiThread is used below.
        val activity = mContext as Activity
        AgainPayPresenter(object : DataCall<String> {
            override fun success(data: String?, args: List<Any>) {
                // A null order string ends the attempt without a toast.
                if (data == null) {
                    return
                }
                // payV2 blocks until the Alipay flow returns, so it must run off the main thread.
                Thread {
                    val result: Map<String, String> = PayTask(activity).payV2(data, true)
                    val resultStatus = PayResult(result).resultStatus
                    // Toasts and dataList changes go back to the main thread, where the
                    // RecyclerView must be touched.
                    activity.runOnUiThread {
                        if (resultStatus == "9000") {
                            ToastUtils.show("支付成功")
                            remove(item)
                        } else {
                            ToastUtils.show("支付失败")
                        }
                    }
                }.start()
            }

            override fun fail(e: ApiException, args: List<Any>) {
                showFail(e)
            }
        }).reqeust(payMethodAlipay, item.id)
    }

    /** Opens the review screen with the extras it submits: order id first, the rest blank. */
    private fun evaluate(item: MyOrderVo) {
        val intent = Intent(mContext, EvaluateActivity::class.java)
        intent.putExtra("id", item.id.toString())
        intent.putExtra("data", "")
        intent.putExtra("data2", "")
        intent.putExtra("data3", "")
        intent.putExtra("companyId", "")
        mContext.startActivity(intent)
    }

    private fun remove(item: MyOrderVo) {
        // indexOf compares by equals. An order that is already gone, for example after the list
        // was replaced, makes this a no-op.
        val index = dataList.indexOf(item)
        if (index >= 0) {
            dataList.removeAt(index)
            // A full refresh rebinds all rows; this is harmless because the listeners hold items,
            // not positions.
            notifyDataSetChanged()
        }
    }

    private fun showFail(e: ApiException) {
        ToastUtils.show(e.displayMessage)
        // A 401 adds a login prompt after the server's own message.
        if (e.code == "401") {
            ToastUtils.show("请先登陆!")
        }
    }

    /**
     * The holder caches no views; onBindViewHolder looks each view up by id on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
