/*
 * Runs the payment step of a card recharge. The "id" extra is shown in the call field, and two
 * check boxes choose Alipay (code 4) or WeChat (code 5). Pressing the button sends the call text,
 * the "data" extra and the method code to the presenter for that method. On success, the Alipay
 * order string is paid through PayTask on a worker thread and the result is posted back to
 * mHandler. The WeChat prepay data is instead packed into a PayReq and sent through the WeChat
 * SDK. Request failures show the error message as a toast.
 */
package com.belbenia.rrmmp.open_my.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.belbenia.common.bean.PayResult
import com.belbenia.common.bean.WXBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.CardRecharge2Presenter
import com.belbenia.rrmmp.open_my.presenter.CardRechargePresenter
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CongZhiActivity : WDActivity(), View.OnClickListener {
    /**
     * Only the pay button registers this activity as its listener, so any click here starts an
     * order.
     */
    override fun onClick(v: View?) {
        order()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cong_zhi
    }

    override fun initView() {
        findViewById<Button>(R.id.button).setOnClickListener(this)
        findViewById<TextView>(R.id.call).text = intent.getStringExtra("id")
        // The two boxes mirror each other. Checking zfb unchecks wx, and wx's listener, seeing
        // false, sets zfb checked again. Because zfb is already checked, that set fires no further
        // callback, so exactly one box ends up checked after any toggle.
        findViewById<CheckBox>(R.id.wx).setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                findViewById<CheckBox>(R.id.zfb).isChecked = false
            } else {
                findViewById<CheckBox>(R.id.zfb).isChecked = true
            }

        }
        findViewById<CheckBox>(R.id.zfb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.wx).isChecked = false
            } else {
                findViewById<CheckBox>(R.id.wx).isChecked = true
            }
        }
    }

    //支付方式（4：支付宝，5：微信）
    var payMethod = 5

    fun order() {
        // Only a checked zfb box selects Alipay. Every other state, including neither box checked,
        // takes the WeChat branch with code 5.
        if (findViewById<CheckBox>(R.id.zfb).isChecked) {
            payMethod = 4
            //会员充值
            val memberRechargePresenter = CardRecharge2Presenter(object :
                DataCall<String> {
                override fun success(data: String?, args: List<Any>) {
                    zfb(data.toString())
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                    // A "401" code shows two toasts in a row: the server message first, then the
                    // login prompt.
                    if (e.code.equals("401")) {
                        ToastUtils.show("请先登陆!")
                    }
                }

            })
            // The argument order is the call text, the "data" extra, then the method code as a
            // string such as "4".
            memberRechargePresenter.reqeust(
                findViewById<TextView>(R.id.call).text.toString(),
                intent.getStringExtra("data"), payMethod.toString()
            )
        } else {
            payMethod = 5
            //会员充值
            val memberRechargePresenter = CardRechargePresenter(object :
                DataCall<WXBean> {
                override fun success(data: WXBean?, args: List<Any>) {
                    // The bean may be null. wxapi reads it through safe calls, so missing fields
                    // become null in the request.
                    wxapi(data)
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                    if (e.code.equals("401")) {
                        ToastUtils.show("请先登陆!")
                    }
                }

            })
            memberRechargePresenter.reqeust(
                findViewById<TextView>(R.id.call).text.toString(),
                intent.getStringExtra("data"), payMethod.toString()
            )
        }
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("支付订单")
    }

    fun wxapi(data: WXBean?) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        // The SDK handle is created and registered with the app id on every payment attempt,
        // before the request is sent.
        api.registerApp("WX_APP_ID_PLACEHOLDER")
        val request = PayReq()
        request.appId = data?.data?.appid
        request.partnerId = data?.data?.mch_id
        request.prepayId = data?.data?.prepay_id
        request.nonceStr = data?.data?.nonce_str
        request.timeStamp = data?.data?.timeStamp
        // The package value is the fixed string the WeChat app-payment request expects. All other
        // fields come from the server's prepay response.
        request.packageValue = "Sign=WXPay"
        request.sign = data?.data?.sign
        api.sendReq(request)

    }

    /**
     * These values are message codes carried in Message.what between the pay thread and mHandler.
     */
    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    fun zfb(alipay_sdk: String) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result map
        // is then handed to the main thread as an SDK_PAY_FLAG message.
        val payRunnable = object : Runnable {
            override fun run() {
                val orderInfo = alipay_sdk
                val alipay = PayTask(this@CongZhiActivity) // 支付宝支付连同支付结果
                val result = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. During activity
     * construction that is the main thread, so handleMessage can show a Toast directly.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // PayResult is built from the string map returned by payV2. A resultStatus of
                    // "9000" counts as success and shows nothing, and any other status shows a
                    // failure toast.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val resultInfo = payResult.getResult()

                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this@CongZhiActivity, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
                SDK_AUTH_FLAG -> {

                }
                else -> {
                }
            }
        }
    }
}
