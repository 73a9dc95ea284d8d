/*
 * Handles account logoff by SMS code. The phone number stored under "mobilenum" is shown, and
 * tapping give asks VerficationLogOffPresenter to send a code. A successful send starts a
 * 60-second countdown on that button, which blocks new requests through secondsLeft until it ends.
 * Tapping button sends the phone and the typed code to LogOutPresenter. On success the stored
 * preferences are wiped and the screen closes.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.LogOutPresenter
import com.belbenia.rrmmp.activity.presenter.VerficationLogOffPresenter
import com.belbenia.rrmmp.open_my.R
import com.hjq.toast.ToastUtils

class LogOffActivity: WDActivity() {
    /**
     * Holds the countdown's remaining seconds as text; onVerification only proceeds while it is
     * exactly "0", which is its value before the first send and after each countdown finishes.
     */
    var secondsLeft="0"
    override fun getLayoutId(): Int {
        return R.layout.activity_log_off
    }

    override fun destoryData() {
    }

    override fun initView() {
        // An empty string is shown when no number has been stored, and onVerification then rejects
        // it as a bad format.
        findViewById<TextView>(R.id.phone).setText(WDApplication.getShare().getString("mobilenum",""))
        findViewById<TextView>(R.id.give).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onVerification(findViewById<TextView>(R.id.phone).text.toString())
            }

        })
        findViewById<TextView>(R.id.button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A new presenter is built on each tap. On success, commit clears every stored
                // preference synchronously before the toast and finish, so no saved session data
                // remains. Any failure shows the same wrong-code toast, whatever the cause.
                val logOutPresenter=LogOutPresenter(object :DataCall<String>{
                    override fun success(data: String?, args: MutableList<*>) {
                        WDApplication.getShare().edit().clear().commit()
                        ToastUtils.show("注销成功")
                        finish()
                    }

                    override fun fail(e: ApiException, args: MutableList<*>) {
                        ToastUtils.show("验证码错误")
                    }
                })
                // The code typed into the passwords field is sent with the displayed phone number.
                logOutPresenter.reqeust(findViewById<TextView>(R.id.phone).text.toString(),findViewById<EditText>(R.id.passwords).text.toString())
            }

        })
    }
    /**
     * 用于获取验证码
     */
    fun onVerification(pheon: String) {
        /**
         * 验证码已经成功获取,禁用点击事件
         */
        if (secondsLeft != "0") {
            return
        }
        LogeUtils.e(secondsLeft)
        // The number is checked with StringUtils.isMobileNO before any request; otherwise a
        // format-error toast is shown and nothing is sent.
        if (StringUtils.isMobileNO(pheon)) {
            val verficationLogOffPresenter =
                VerficationLogOffPresenter(object : DataCall<DeleteByIdsBean> {
                    override fun success(data: DeleteByIdsBean?, args: MutableList<*>) {
                        // The countdown starts only after the server confirms the send, so
                        // secondsLeft stays "0" while that request is in flight.
                        object : CountDownTimer(60000, 1000) {
                            override fun onFinish() {
                                secondsLeft = "0"
                                findViewById<TextView>(R.id.give).setText("重新获取验证码")
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                // Whole seconds are truncated, so 42350 ms left gives "42". The
                                // button shows that number followed by 秒 in grey until onFinish
                                // restores its retry label.
                                secondsLeft = (millisUntilFinished / 1000).toString() + ""
                                findViewById<TextView>(R.id.give).setText(
                                    Html.fromHtml(
                                        "<font color='#999999'>" + secondsLeft + "秒" + "</font>"
                                    )
                                )
                            }

                        }.start()
                    }

                    override fun fail(e: ApiException, args: MutableList<*>) {
                        // A "timeout" message is replaced with a fixed timeout toast; any other
                        // message is shown as given.
                        if (e.displayMessage == "timeout") {
                            ToastUtils.show("请求超时!")
                        } else {
                            ToastUtils.show(e.displayMessage)
                        }
                        LogeUtils.e("WKQ:" + e.displayMessage)
                    }
                })
            verficationLogOffPresenter.reqeust(pheon)

        } else {
            ToastUtils.show("手机号格式错误!")
        }
    }
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("注销账号")

    }
}
