/*
 * Takes a priced order handed in through the intent extras, lets the user pick WeChat or Alipay,
 * and creates the order on the server before passing control to the chosen payment SDK. initView
 * reads the extras into type, typeClasID and orderData or listBed, and the button then routes to
 * order() for type 1 or order2() for type 2. On the Alipay path the server's order string goes to
 * zfb(), which runs PayTask on a worker thread and posts the result to mHandler on the main
 * thread. On the WeChat path the server's fields become a PayReq. The screen then moves on to
 * MyOrderActivity, either from mHandler or from onResume when the user comes back.
 */
package com.belbenia.rrmmp.activity.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.belbenia.common.bean.PayResult
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.home.ListBed
import com.belbenia.common.bean.home.OrderDataBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.AddOrderPresenter
import com.belbenia.rrmmp.activity.presenter.AddTrusteeshipOrderPresenter
import com.belbenia.rrmmp.activity.presenter.ZFBAddOrderPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.MyOrderActivity
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PaymentActivity:WDActivity(),View.OnClickListener{
    /**
     * Set on the first onResume. Any later resume, such as coming back from a payment app, sends
     * the user to MyOrderActivity and closes this screen.
     */
    var PAY:Boolean=false
    private var type:Int=0
    var typeClasID:String=""
    var orderData=OrderDataBean()
    var listBed=ListBed()
    /**
     * Sent as a string to the order presenters. order() overwrites it on each tap, while order2()
     * sends whatever value it already holds.
     */
    var payMethod=4
    //支付宝支付结果
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map that zfb() stored from payV2, and PayResult exposes its
                    // result and resultStatus.
                    @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        val bundle= Bundle()
                        bundle.putInt("type",1)
                        intent(MyOrderActivity::class.java,bundle)
                        finish()
                        LogeUtils.e("WWWWWWW:"+gson.toJson(resultStatus))

                    } else {
                        // A status other than 9000 still opens the order list with type 1 and
                        // closes this screen, so only the toast differs from the success branch.
                        val bundle=Bundle()
                        bundle.putInt("type",1)
                        intent(MyOrderActivity::class.java,bundle)
                        finish()
                        ToastUtils.show("支付失败")
                    }
                }
                SDK_AUTH_FLAG -> {
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The button id is looked up on each click and compared with the clicked view's id. A
            // type other than 1 or 2 does nothing.
            findViewById<Button>(R.id.button).id -> {
            if (type==1){ order() }else if (type==2){order2()}

            }
        }
    }

    override fun destoryData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment
    }

    override fun initView() {
        findViewById<Button>(R.id.button).setOnClickListener(this)
        // The mock order screens open this with no extras: type 0, nothing to pay.
        val extras=intent.extras ?: Bundle()
        // getInt returns 0 when the key is absent, so both branches are skipped and orderData and
        // listBed stay as freshly built beans.
        type = extras.getInt("type")
        if (type==1){
            var price = extras.getString("price")
            // The !! throws if a type 1 caller leaves out typeClasID.
            typeClasID=extras.getString("typeClasID")!!
            orderData=gson.fromJson<OrderDataBean>(extras.getString("json"),OrderDataBean::class.java)
            findViewById<TextView>(R.id.price).text=price
        }else if (type==2){
            findViewById<TextView>(R.id.price).text=extras.getString("price")
            listBed=gson.fromJson<ListBed>(extras.getString("json"),ListBed::class.java)
        }
        // These two listeners keep the boxes exclusive: ticking one clears the other, and clearing
        // one ticks the other. setChecked to the current state fires no callback, so the mirrored
        // update stops after one hop.
        findViewById<CheckBox>(R.id.wx).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                   findViewById<CheckBox>(R.id.zfb).isChecked=false
                }else{
                    findViewById<CheckBox>(R.id.zfb).isChecked=true
                }
            }

        })
        findViewById<CheckBox>(R.id.zfb).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    findViewById<CheckBox>(R.id.wx).isChecked=false
                }else{
                    findViewById<CheckBox>(R.id.wx).isChecked=true
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("支付订单")
        if (PAY){
            val bundle= Bundle()
            bundle.putInt("type",1)
            intent(MyOrderActivity::class.java,bundle)
            finish()
        }
        PAY=true
    }
    fun order(){
        // payMethod follows the ticked box on every tap: WeChat 5, otherwise Alipay 4.
        if (findViewById<CheckBox>(R.id.wx).isChecked){
            payMethod=5
        } else payMethod=4
        if (payMethod==4){
            val presenter=ZFBAddOrderPresenter(object :DataCall<String>{
                override fun success(data: String?, args: List<Any>) {
                    if (data!= null) {
                        zfb(data)
                    }
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                    LogeUtils.e(e.displayMessage)
                }

            })
            // The server answers with the signed order string that zfb() passes to PayTask. A null
            // body is dropped with no message.
            presenter.reqeust(payMethod.toString(),typeClasID,orderData)
        }else{
            val presenter=AddOrderPresenter(object :DataCall<AddressBean>{
                override fun success(data: AddressBean?, args: List<Any>) {
                    // The returned bean carries the prepay fields that wxapi() copies into a
                    // PayReq.
                    wxapi(data)
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                }

            })
            presenter.reqeust(payMethod.toString(),typeClasID,orderData)
        }

    }
    /**
     * A request is sent only when the Alipay box is ticked. It carries listBed and the current
     * payMethod, and its success callback only logs.
     */
    fun order2(){
        if (findViewById<CheckBox>(R.id.wx).isChecked){
            payMethod=4
        } else{
            val presenter=AddTrusteeshipOrderPresenter(object :DataCall<AddressBean>{
                override fun success(data: AddressBean?, args: List<Any>) {
                    LogeUtils.e("下单成功：")
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                }

            })
            presenter.reqeust(payMethod.toString(),listBed)
        }

    }
    fun zfb(alipay_sdk:String){
        // payV2 returns only after the pay flow ends, so it runs off the main thread and hands its
        // map back through mHandler with SDK_PAY_FLAG.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PaymentActivity)
            val result: Map<String, String> = alipay.payV2(alipay_sdk, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    fun wxapi(data: AddressBean?){
        var iwxapi=WXAPIFactory.createWXAPI(this, null)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        val req=PayReq()
        req.appId=data?.appid
        req.partnerId=data?.partnerid
        req.prepayId=data?.prepayid
        req.nonceStr=data?.noncestr
        req.timeStamp=data?.timestamp
        // packageValue is fixed, and every other field comes from the server bean. A null bean
        // leaves those fields null.
        req.packageValue="Sign=WXPay"
        req.sign=data?.sign
        iwxapi.sendReq(req)

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
