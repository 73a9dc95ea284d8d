/*
 * A phone-number login screen: the user requests an SMS code, then signs in with the phone number
 * and that code. A successful code request starts a 60-second countdown on the give view. While it
 * runs, secondsLeft blocks new requests. Login is sent only when the agreement box is ticked, the
 * phone field has 11 characters and the code has more than 3. A successful login stores the token
 * and profile fields in the app's shared preferences, then closes the screen.
 */
package com.belbenia.rrmmp.activity

import android.os.CountDownTimer
import android.text.Html
import android.view.View

import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.login.LoginBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.VerficationLoginPresenter
import com.belbenia.rrmmp.activity.presenter.VerificationCodeLoginPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_verification_login.*

class VerificationLoginActivity : WDActivity(), View.OnClickListener {

    // Countdown state kept as a String and shared by the guard in onVerification and the timer
    // callbacks; "0" means no countdown is running.
    var secondsLeft= "0"
    override fun getLayoutId(): Int {
        return R.layout.activity_verification_login
    }

    override fun initView() {
        give.setOnClickListener(this)
        back.setOnClickListener(this)
        button.setOnClickListener(this)
        agreement.setOnClickListener(this)
        // The text is parsed as HTML so the part inside the font tag shows in a different colour;
        // tapping it opens ServiceItemActivity.
        agreement.text= Html.fromHtml("登录即表示同意 <font color='#FE8203'>示例科技《用户注册协议》</font>")

    }



    override fun onClick(v: View?) {
        when(v?.id){

            R.id.give->{
                onVerification(phone.text.toString())
            }

            R.id.back->{
                finish()
            }

            R.id.button->{
               // The agreement tick is checked before the field lengths, so an unticked box shows
               // its own toast even when both fields are invalid.
               var booleans: Boolean =checked.isChecked
                if (booleans){

                    // Only lengths are checked here: a 10-digit phone fails, and any code of 4 or
                    // more characters passes without a format check.
                    if(phone.text.length==11&&password.text.length>3) {
                        verificationCodeLogin(phone.text.toString(),password.text.toString())

                    }else {
                        ToastUtils.show("手机号或验证码错误!")
                    }

                }else {
                    ToastUtils.show("您还未同意用户协议")
                }

            }

            R.id.agreement->{
         intent(ServiceItemActivity::class.java)
            }
        }
    }

    /**
     * 验证码获取
     */
    fun onVerification(pheon:String){
        // secondsLeft stays "0" until the first countdown tick, so a second tap on give while a
        // countdown runs returns here without sending another code request.
        if(secondsLeft!="0"){
            return
        }
        LogeUtils.e(secondsLeft)
        // An invalid number shows a toast and sends no request, so no countdown starts.
        if(StringUtils.isMobileNO(pheon)){
            //调用网络
            VerficationLoginPresenter(object :DataCall<DeleteByIdsBean>{
                override fun success(data: DeleteByIdsBean?, args: List<Any?>) {
                    //倒计时
                    object : CountDownTimer(60 * 1000,1000){
                        override fun onFinish() {
                            secondsLeft = "0"
                            give.setText("重新获取验证码")
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Holds the remaining whole seconds; 59999 ms left gives "59". onFinish
                            // sets it back to "0", so a new code can be requested then.
                            secondsLeft = (millisUntilFinished/1000).toString()
                            give.setText(Html.fromHtml("<font color='#999999'>${secondsLeft}秒</font>"))
                        }

                    }.start()
                }

                override fun fail(e: ApiException, args: List<Any?>) {
                    // A "timeout" message is replaced by a fixed toast; any other server message
                    // is shown as it is.
                    if(e.displayMessage.equals("timeout")){
                        ToastUtils.show("请求超时!")
                    }else{
                        ToastUtils.show(e.displayMessage)
                    }
                    LogeUtils.e("WKQ:"+e.displayMessage)
                }

            }).reqeust(pheon)
        }else{
            ToastUtils.show("手机号格式错误!")
        }
    }



    // Sends the phone number and the entered code. On success it saves the session locally and
    // closes the screen; on failure it only shows the error message.
    fun verificationCodeLogin(phone:String,yzm:String){
        VerificationCodeLoginPresenter(object :DataCall<LoginBean>{
            override fun success(data: LoginBean?, args: List<Any?>) {

                val  edit=  WDApplication.getShare().edit()
                edit.putString("token", data?.token)
                edit.putString("birthdate", data?.userInfo?.birthdate)
                // On a null data or userInfo, Kotlin's toString on a nullable gives the text
                // "null" here, while the other fields store a real null.
                edit.putString("height", data?.userInfo?.height.toString())
                edit.putString("mobilenum", data?.userInfo?.mobilenum)
                edit.putString("nickname", data?.userInfo?.nickname)
                edit.putString("sex", data?.userInfo?.sex)
                edit.putString("picture", data?.userInfo?.picture)
                edit.putString("userId", data?.userInfo?.userId)
                edit.putString("userLogonId", data?.userInfo?.userLogonId)
                edit.putString("username", data?.userInfo?.username)
                edit.putString("weight", data?.userInfo?.weight.toString())
                edit.putString("workkind", data?.userInfo?.workkind)
                // commit writes synchronously, so every value is stored before finish closes the
                // screen.
                edit.commit()

                finish()
            }

            override fun fail(e: ApiException, args: List<Any?>) {
                ToastUtils.show(e?.displayMessage)
            }

        }).reqeust(phone,yzm)

    }

    override fun destoryData() {

    }
}
