/*
 * Handles WeChat SDK results for a login screen and also lets the user bind a phone number to a
 * WeChat account. onCreate wires the buttons and passes the launch intent to the SDK, and the SDK
 * calls onResp with the result. A successful auth response gives a one-time code. The "WX"
 * preference flag decides whether that code goes to getToken for login or to setBind for binding.
 * Both paths save the returned token and profile into shared preferences and then close the
 * screen.
 */
package com.belbenia.common.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belbenia.common.bean.WeixinBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.common.R
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxapi: IWXAPI? = null
    var mobilenum = ""
    var verifyCode = ""
    /**
     * Set from each successful auth response in onResp, then sent by setBind together with the
     * stored phone and SMS code.
     */
    var code = ""
    /**
     * Remaining countdown seconds kept as text. onTick writes it and onFinish resets it.
     */
    var secondsLeft = "0"
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent instead of the one that first
        // started the activity.
        setIntent(intent)
        wxapi?.handleIntent(intent, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wxentry)
        // Prefills the number saved by bindByWeChat, so a number typed before an earlier bind
        // attempt shows up again.
        findViewById<EditText>(R.id.phone).setText(WDApplication.getShare().getString("WX_phone", ""))
        findViewById<ImageView>(R.id.back).setOnClickListener {

           this.finish()
        }
        findViewById<Button>(R.id.button).setOnClickListener {
            bindByWeChat()
         }
        findViewById<TextView>(R.id.give).setOnClickListener {
            // Only a blank field is filtered here. The mobile-number format is checked in
            // onVerification.
            if (!StringUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                onVerification(findViewById<EditText>(R.id.phone).text.toString())
            }

        }
        wxapi?.handleIntent(intent, this)
        // handleIntent reads the launch intent and, if it carries a WeChat result, calls onReq or
        // onResp on this activity.
        WeiXinUtil.reg(this).handleIntent(intent, this)
    }

    /**
     * Requests that start from WeChat are ignored.
     */
    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {

        // Denied only logs and cancel does nothing, so both leave the screen open. ERR_OK is
        // processed. Other codes close only share responses.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> Log.e("WXTest", "onResp ERR_AUTH_DENIED")
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // cancelled by the user: nothing to do
            }
            BaseResp.ErrCode.ERR_OK -> {
                // Share responses only close the screen. Any other successful response is cast
                // to SendAuth.Resp, so a non-auth type other than a share would fail the cast.
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // The !! throws if the auth response has no code.
                    this.code = (baseResp as SendAuth.Resp).code!!
                    // bindByWeChat() sets "WX" before it sends the auth request. When the flag is present,
                    // the result is used to bind the stored phone and SMS code. Without the flag,
                    // it is treated as a plain login.
                    if (!StringUtils.isEmpty(WDApplication.getShare().getString("WX", ""))) {
                        setBind()

                    } else {

                        getToken(this.code)
                    }
                } else {
                    finish()
                }
            }
            else -> if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                finish()
            }
        }

    }

    /**
     * Sends the auth code to log in. A true flag in the reply shows linearView and keeps the
     * screen open. Otherwise the token and profile are saved and the screen closes.
     */
    fun getToken(code: String) {
        LogeUtils.e("微信登录：")
        LoginWeiXinPresenter(object : DataCall<WeixinBean> {
            override fun success(data: WeixinBean?, args: List<Any>) {

                LogeUtils.e(Gson().toJson(data?.flag))
                // Throws if data or its flag is null, so a reply without a flag counts as neither
                // outcome.
                if (data?.flag!!) {
                    findViewById<LinearLayout>(R.id.linearView).visibility = View.VISIBLE

                } else {
                    val edit = WDApplication.getShare().edit()
                    edit.putString("token", data?.token)
                    edit.putString("birthdate", data?.userInfo?.birthdate)
                    // Height and weight are converted with toInt before they are stored as text. A
                    // null value throws here, before commit, so none of the pending edits are
                    // saved.
                    edit.putString("height", java.lang.String.valueOf(data?.userInfo?.height!!.toInt()))
                    edit.putString("mobilenum", data?.userInfo?.mobilenum)
                    edit.putString("nickname", data?.userInfo?.nickname)
                    edit.putString("sex", data?.userInfo?.sex)
                    edit.putString("picture", data?.userInfo?.picture)
                    edit.putString("userId", data?.userInfo?.userId)
                    edit.putString("userLogonId", data?.userInfo?.userLogonId)
                    edit.putString("username", data?.userInfo?.username)
                    edit.putString("weight", java.lang.String.valueOf(data?.userInfo?.weight!!.toInt()))
                    edit.putString("workkind", data?.userInfo?.workkind)
                    // commit writes synchronously, so the token is stored before finish runs.
                    edit.commit()
                    this@WXEntryActivity.finish()

                }

            }

            // On a failed login the error is shown and the screen closes.
            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
                this@WXEntryActivity.finish()
            }
        }).reqeust(code)

    }

    fun onVerification(pheon: String) {
        // secondsLeft also acts as the resend guard. "0" means no countdown is running. Any other value
        // means taps are ignored until onFinish resets it.
        if (secondsLeft != "0") {
            return
        }
        // Recorded before the format check, so an invalid number is still kept here.
        mobilenum = pheon
        if (StringUtils.isMobileNO(pheon)) {
            SendModifyMobilenumSMSPresenter(object : DataCall<String> {
                override fun success(data: String?, args: List<Any>) {
                    // Runs for 60 seconds and ticks every second. It starts only after the SMS
                    // request succeeds, so a failed request leaves secondsLeft at "0" and allows a
                    // retry.
                    object : CountDownTimer(60 * 1000L, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Integer division rounds down. For example, 59,400 ms left gives "59"
                            // and 999 ms gives "0".
                            secondsLeft = (millisUntilFinished / 1000).toString()
                            findViewById<TextView>(R.id.give).text = Html.fromHtml("<font color='#999999'>$secondsLeft" + "秒" + "</font>")
                        }

                        override fun onFinish() {
                            secondsLeft = "0"
                            // The button text changes back and the guard opens again, so the next
                            // tap sends a new code.
                            findViewById<TextView>(R.id.give).text = "重新获取"
                        }
                    }.start()
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    // A "timeout" error gets a fixed message. Any other error is shown as the
                    // server sent it.
                    if (e.displayMessage == "timeout") {
                        ToastUtils.show("请求超时!")
                    } else {
                        ToastUtils.show(e.displayMessage)
                    }
                }
            }).reqeust(pheon)
        } else {
            ToastUtils.show("手机号格式错误!")
        }
    }

    fun setBind() {
        // Phone and code come from prefs, not the fields, because bindByWeChat() saved them in an earlier
        // instance that finished before the auth result arrived.
        val mobilenum = WDApplication.getShare().getString("WX_phone", "")
        val verifyCode = WDApplication.getShare().getString("verifyCode", "")
        // Binds using the saved phone, the saved SMS code and the auth code from this response.
        BindPresenter(object : DataCall<WeixinBean> {
            override fun success(data: WeixinBean?, args: List<Any>) {
                val edit = WDApplication.getShare().edit()
                edit.putString("token", data?.token)
                edit.putString("birthdate", data?.userInfo?.birthdate)
                // Unlike getToken, there is no toInt here, so the stored text follows the value's
                // own string form, and a null value becomes "null".
                edit.putString("height", java.lang.String.valueOf(data?.userInfo?.height))
                edit.putString("mobilenum", data?.userInfo?.mobilenum)
                edit.putString("nickname", data?.userInfo?.nickname)
                edit.putString("sex", data?.userInfo?.sex)
                edit.putString("picture", data?.userInfo?.picture)
                edit.putString("userId", data?.userInfo?.userId)
                edit.putString("userLogonId", data?.userInfo?.userLogonId)
                edit.putString("username", data?.userInfo?.username)
                edit.putString("weight", java.lang.String.valueOf(data?.userInfo?.weight))
                edit.putString("workkind", data?.userInfo?.workkind)
                edit.commit()
                this@WXEntryActivity.finish()
            }

            // On failure the screen stays open. Nothing shown here clears the "WX" flag, so later
            // auth results also take the bind path.
            override fun fail(e: ApiException, args: List<Any>) {
                if (e.displayMessage == "timeout") {
                    ToastUtils.show("请求超时!")
                } else {
                    LogeUtils.e("绑定手机号：" + e.code)
                    LogeUtils.e("绑定手机号：" + e.displayMessage)
                    ToastUtils.show(e.displayMessage)
                }
            }
        }).reqeust(mobilenum, verifyCode, code)

    }

    fun bindByWeChat() {
        // Each value is committed on its own before the auth request is sent and the activity
        // finishes, so onResp in the next instance can read all three.
        WDApplication.getShare().edit().putString("WX", "1").commit()
        WDApplication.getShare().edit().putString("WX_phone", findViewById<EditText>(R.id.phone).text.toString()).commit()
        WDApplication.getShare().edit().putString("verifyCode", findViewById<EditText>(R.id.password).text.toString()).commit()
        val req = SendAuth.Req()
        // snsapi_userinfo asks for access to user profile data. The state value is not checked
        // when the response comes back.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo"
        WeiXinUtil.reg(WDApplication.getContext()).sendReq(req)
        finish()
    }
}
