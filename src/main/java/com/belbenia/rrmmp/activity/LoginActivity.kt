/*
 * Runs the phone-and-password login screen, sending every clickable view through the single
 * onClick dispatcher. Password login checks the input locally, posts it as JSON through
 * LoginPresenter, and on success copies the token and profile fields into the application's shared
 * preferences before closing. The WeChat path resets three preference keys, sends an authorisation
 * request through the WeChat SDK and closes at once, so this class never handles the reply. The
 * other links start registration, password recovery, code login or the agreement, and the register
 * and code-login links also finish this screen.
 */
package com.belbenia.rrmmp.activity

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
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.wxapi.WeiXinUtil
import com.belbenia.rrmmp.activity.presenter.LoginPresenter
import com.belbenia.rrmmp.login.R
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth

import okhttp3.MediaType
import okhttp3.RequestBody

class LoginActivity : WDActivity(),View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        findViewById<Button>(R.id.button).setOnClickListener(this)
        findViewById<TextView>(R.id.register).setOnClickListener(this)
        findViewById<TextView>(R.id.retrieve_password).setOnClickListener(this)
        findViewById<CheckBox>(R.id.exePwd).setOnClickListener(this)
        findViewById<TextView>(R.id.verification).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<ImageView>(R.id.wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.agreement).setOnClickListener(this)
        // Only the part inside the font tag is coloured; a click on this text is routed to the
        // agreement branch of onClick.
        findViewById<TextView>(R.id.agreement).setText(Html.fromHtml("登录注册即表示同意 " + "<font color=\'#FE8203\'>示例科技《用户协议》</font>"))
    }

    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            R.id.button -> {
                // Login is blocked until the checked box is ticked. The exePwd box is separate and
                // only toggles password visibility.
                if (findViewById<CheckBox>(R.id.checked).isChecked){
                    login()
                }else{
                    ToastUtils.show("您还未同意用户协议")
                }

            }
            R.id.register -> {
                // Registration replaces this screen, while password recovery in the next branch
                // opens on top of it without finishing it.
                intent(RegisterActivity::class.java)
                finish()
            }
            R.id.retrieve_password -> {
                intent(RetrievePasswordActivity::class.java)
            }
            R.id.exePwd -> {
                if (findViewById<CheckBox>(R.id.exePwd).isChecked){
                    // Changing the input type can move the cursor, so each branch puts the cursor
                    // back at the end of the current text.
                    findViewById<EditText>(R.id.password).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).text.length)
                }else{
                    findViewById<EditText>(R.id.password).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                    findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).text.length)
                }
            }
            R.id.verification -> {
                intent(VerificationLoginActivity::class.java)
                finish()
            }
            R.id.back -> {
                finish()
            }
            R.id.wechat -> {
                wechat()
            }
            R.id.agreement -> {
                intent(ServiceItemActivity::class.java)
            }
        }
    }

    fun login(){

        // The phone number must pass StringUtils.isMobileNOs and the password must be at least 6
        // characters (length > 5). If either check fails, nothing is sent and one toast covers
        // both cases.
        if (StringUtils.isMobileNOs(findViewById<EditText>(R.id.phone).text.toString()) && findViewById<EditText>(R.id.password).text.length>5){
            // map is shared state inherited from the base class and reused across calls, so it is
            // cleared to drop any keys from an earlier request.
            map.clear()
            map.put("mobilenum",findViewById<EditText>(R.id.phone).text.toString())
            map.put("password",findViewById<EditText>(R.id.password).text.toString())
            var jsons = Gson().toJson(map)
            // Gson turns the map into a body such as {"mobilenum":"...","password":"..."}, sent
            // with a JSON content type.
            var body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsons)
            var form = LoginPresenter(object : DataCall<LoginBean> {
                override fun success(data: LoginBean?, args: List<*>) {
                    // Only whether a token arrived is logged, never its value.
                    LogeUtils.e("token received: ${data?.token != null}")
                    // Height and weight go through string templates, so a missing value is stored
                    // as the text "null". The other fields pass the response values straight
                    // through and may be null.
                    var editShare = WDApplication.getShare().edit()
                    editShare.putString("token",data?.token)
                    editShare.putString("birthdate",data?.userInfo?.birthdate)
                    editShare.putString("height","${data?.userInfo?.height}")
                    editShare.putString("mobilenum",data?.userInfo?.mobilenum)
                    editShare.putString("nickname",data?.userInfo?.nickname)
                    editShare.putString("sex",data?.userInfo?.sex)
                    editShare.putString("picture",data?.userInfo?.picture)
                    editShare.putString("userId",data?.userInfo?.userId)
                    editShare.putString("userLogonId",data?.userInfo?.userLogonId)
                    editShare.putString("username",data?.userInfo?.username)
                    editShare.putString("weight","${data?.userInfo?.weight}")
                    editShare.putString("workkind",data?.userInfo?.workkind)
                    editShare.putString("idCard",data?.userInfo?.idCard)
                    // commit writes synchronously, so the values are saved before the activity
                    // closes.
                    editShare.commit()
                    finish()
                }

                override fun fail(e: ApiException, args: List<*>) {

                    // Error code NETWORK_ERROR gets a fixed network-failure message. All other errors
                    // show the exception's own display message.
                    if (e.code.equals(CustomException.NETWORK_ERROR)){
                        ToastUtils.show("网络连接失败!")
                    }else{
                        ToastUtils.show(e.displayMessage)
                    }

                }
            })
            form.reqeust(body)
        } else{
            ToastUtils.show("账号或密码输入错误！")
        }

    }

    /**
     * The three keys are each blanked in their own edit, and each edit is committed synchronously.
     * This happens before the check for an installed WeChat app, so the keys are reset even when
     * no request is sent.
     */
    fun wechat(){
        WDApplication.getShare().edit().putString("WX","").commit()
        WDApplication.getShare().edit().putString("WX_phone","").commit()
        WDApplication.getShare().edit().putString("verifyCode","").commit()
        if (!WeiXinUtil.isWXAppInstalled(this)){
            ToastUtils.show("请先安装微信！")
        }else{
            var req = SendAuth.Req()
            // The scope asks for profile access. The state is a fixed string that the SDK returns
            // with the response.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo"
            var api = WeiXinUtil.reg(this)
            api.sendReq(req);
            // The activity finishes right after sending, so the authorisation result is never
            // delivered here.
            finish()
        }
    }

    override fun destoryData() {
    }
}
