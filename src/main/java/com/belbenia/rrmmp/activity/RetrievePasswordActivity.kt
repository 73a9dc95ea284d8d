/*
 * Runs password recovery by SMS. A tap on "give" with a valid number sends a reset code. On
 * success, the label itself counts down for 60 seconds and doubles as the lock against repeat
 * requests. The button then verifies the typed code for the stored phone_text. A correct code
 * opens Register2PasswordActivity with that number and closes this screen.
 */
package com.belbenia.rrmmp.activity

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.RestPasswordVerifyPresenter
import com.belbenia.rrmmp.activity.presenter.SendRestPasswordSMSPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils

class RetrievePasswordActivity : WDActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
       return R.layout.activity_retrieve_password

    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.give).setOnClickListener(this)
        findViewById<Button>(R.id.button).setOnClickListener(this)
    }

    override fun destoryData() {

    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.back -> finish()

            R.id.give -> {
                phone_text = findViewById<EditText>(R.id.phone).text.toString()
                // phone_text is updated even when the number is invalid, and only a number
                // accepted by StringUtils.isMobileNO leads to a request.
                if (StringUtils.isMobileNO(phone_text)){
                    sendRestPasswordSMS()
                }else{
                    ToastUtils.show("请输入正确的手机号!")
                }
            }
            R.id.button -> restPasswordVerify()
        }
    }
    var phone_text=""
    fun sendRestPasswordSMS(){
        // Ignore taps while the countdown is still running
        if ((findViewById<TextView>(R.id.give)).text.toString()!="获取验证码"){
            return
        }
        SendRestPasswordSMSPresenter(object : DataCall<String> {
            override fun success(data: String?, args: List<Any?>) {
                // Started only after a successful send: it runs 60000 ms with 1000 ms ticks,
                // showing whole seconds left, for example "59" at 59400 ms.
                object :CountDownTimer(60000,1000){
                    override fun onFinish() {
                        // Restoring this exact text is what reopens the check at the top of
                        // sendRestPasswordSMS.
                        findViewById<TextView>(R.id.give).text="获取验证码"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        findViewById<TextView>(R.id.give).text = Html.fromHtml("${"<font color='#999999'>"}${(millisUntilFinished/1000).toString()}秒${"</font>"}")
                    }

                }.start()
            }

            override fun fail(e: ApiException, args: List<Any?>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust(phone_text)
    }
    /**
     * Sends the number from the last "give" tap together with the typed code.
     */
    fun restPasswordVerify(){
        RestPasswordVerifyPresenter(object : DataCall<String>{
            override fun success(data: String?, args: List<Any?>) {
                intent(Register2PasswordActivity::class.java,phone_text)
                finish()
            }
            override fun fail(e: ApiException, args: List<Any?>) {
                // Every failure shows the same fixed message, not e.displayMessage.
                ToastUtils.show("验证码错误")
            }
        }).reqeust(phone_text,findViewById<EditText>(R.id.yzm).text.toString())
    }
}
