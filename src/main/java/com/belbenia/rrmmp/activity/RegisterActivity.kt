/*
 * Runs phone-number registration in two steps. Tapping the "give" label requests an SMS code, and
 * a successful request starts a 60-second countdown held in secondsLeft that blocks further
 * requests. Tapping the button then sends the stored number, the typed code and the password
 * through RegisterPresenter. On success the returned login data is saved to the shared preferences
 * from WDApplication, and the flow moves on to AInformationActivity. The number must be captured
 * by a code request first, because register reads phone_text and not the phone field.
 */
package com.belbenia.rrmmp.activity

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belbenia.common.bean.login.LoginBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.RegisterPresenter
import com.belbenia.rrmmp.activity.presenter.SendRegisterSMSPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils

class RegisterActivity : WDActivity(), View.OnClickListener {
    /**
     * One handler serves every view registered in initView and picks the action by view id; a null
     * view matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.give -> {
                // The number is stored at the moment a code is requested, and register later sends
                // this stored value. Edits to the phone field after that are ignored, and if no
                // code was requested the value is still empty.
                phone_text=findViewById<EditText>(R.id.phone).text.toString()
                onRegister(phone_text)
            }
            R.id.back -> {
                finish()
            }
            R.id.button -> {
                // Only the password length is checked here, and it needs at least six characters;
                // the code field and the stored phone are not checked before the request.
                if (findViewById<EditText>(R.id.password).text.toString().length>=6){
                    register()
                }else{
                    ToastUtils.show("密码不低于六位！")
                }
            }
            R.id.exePwd -> {
                if ((findViewById<CheckBox>(R.id.exePwd)).isChecked){
                    findViewById<EditText>(R.id.password).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // Changing the input type moves the caret, so it is placed back at the end of
                    // the current text, for example position 8 for an eight-character password.
                    findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).text.toString().length)
                }else{
                    findViewById<EditText>(R.id.password).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).text.toString().length)
                }
            }
            R.id.agreement -> {
                intent(ServiceItemActivity::class.java)
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_register

    }

    override fun initView() {
        findViewById<TextView>(R.id.give).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.button).setOnClickListener(this)
        findViewById<CheckBox>(R.id.exePwd).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement).setOnClickListener(this)
        findViewById<Button>(R.id.button).setOnClickListener(this)
        // The text is built as HTML so that the bracketed agreement name gets its own font colour.
        findViewById<TextView>(R.id.agreement).text = Html.fromHtml("登录即表示同意 ${"<font color='#FE8203'>"}示例公司《用户注册协议》${"</font>"}")
    }

    override fun destoryData() {

    }
    var phone_text = ""
    // Remaining seconds of the SMS countdown; a new code is only requested while it is "0"
    var secondsLeft="0"
    /**
     * Returns early while a countdown runs, and sends a request only for a number accepted by
     * StringUtils.isMobileNO. The timer starts only after the server reports success, so a failed
     * send leaves the label usable at once.
     */
    fun onRegister(phone:String){
        if (secondsLeft!="0"){
            return
        }
        if (StringUtils.isMobileNO(phone)){
            SendRegisterSMSPresenter(object : DataCall<String> {
                override fun success(data: String?, args: List<Any?>) {
                    // The timer lasts 60000 ms and ticks every 1000 ms, relabelling the "give"
                    // view with the remaining seconds.
                    object :CountDownTimer(60000,1000){
                        override fun onFinish() {
                            // Resetting secondsLeft to "0" is what allows onRegister to send
                            // again.
                            secondsLeft="0"
                            findViewById<TextView>(R.id.give).text="重新获取验证码"
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Integer division truncates, so 59400 ms left gives "59".
                            secondsLeft=(millisUntilFinished/1000).toString()
                            findViewById<TextView>(R.id.give).text = Html.fromHtml("${"<font color='#999999'>"}${secondsLeft}秒${"</font>"}")
                        }

                    }.start()
                }

                override fun fail(e: ApiException, args: List<Any?>) {
                    ToastUtils.show(e.displayMessage)
                }
            })
                .reqeust(phone)
        }else{
            ToastUtils.show("手机号格式错误!")
        }
    }
    fun  register(){
        // On success the login response is stored field by field, and the screen then moves to
        // AInformationActivity and closes itself.
        RegisterPresenter(object :DataCall<LoginBean>{
            override fun success(data: LoginBean?, args: List<Any?>) {


                var edit: SharedPreferences.Editor = WDApplication.getShare().edit()
                edit.putString("token",data?.token)
                edit.putString("birthdate",data?.userInfo?.birthdate)
                // toString on a nullable value never throws, so a missing height, like a missing
                // weight below, is stored as the text "null".
                edit.putString("height",data?.userInfo?.height.toString())
                edit.putString("mobilenum",data?.userInfo?.mobilenum)
                edit.putString("nickname",data?.userInfo?.nickname)
                edit.putString("sex",data?.userInfo?.sex)
                edit.putString("picture",data?.userInfo?.picture)
                edit.putString("userId",data?.userInfo?.userId)
                edit.putString("userLogonId",data?.userInfo?.userLogonId)
                edit.putString("username",data?.userInfo?.username)
                edit.putString("weight",data?.userInfo?.weight.toString())
                edit.putString("workkind",data?.userInfo?.workkind)
                edit.putString("idCard",data?.userInfo?.idCard)
                // commit writes synchronously, so the values are saved before the next activity is
                // started.
                edit.commit()
                intent(AInformationActivity::class.java)
                finish()

            }

            override fun fail(e: ApiException, args: List<Any?>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust(phone_text,findViewById<EditText>(R.id.yzm).text.toString(),findViewById<EditText>(R.id.password).text.toString())
    }
}
