/*
 * Collects a new password twice and sends it with the phone number from the launching intent
 * through RestPasswordPresenter, but only if both entries match and are at least six characters. A
 * local check failure or a server error shows a toast and keeps the screen open.
 */
package com.belbenia.rrmmp.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.rrmmp.activity.presenter.RestPasswordPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils

class Register2PasswordActivity : WDActivity(),View.OnClickListener {
    override fun onClick(v: View?) {
        var id = v?.id
        when (id) {
            findViewById<ImageView>(R.id.back).id -> {
                finish()
            }
            findViewById<Button>(R.id.button).id -> {
                pwd = findViewById<EditText>(R.id.password).text.toString()
                pwd2 = findViewById<EditText>(R.id.confirmPassword).text.toString()
                // Equality is checked before length, so two short entries that differ report the
                // mismatch rather than the weak password.
                if (pwd.equals(pwd2)){
                    if (pwd.length >= 6){
                        restPassword()
                    }else{
                        ToastUtils.show("密码安全度过低!")
                    }

                } else {
                    ToastUtils.show("两次密码不一致")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register2
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.button).setOnClickListener(this)
        // Read from the extra named id; restPassword later sends whatever value is stored here.
        phone = intent.getStringExtra("id")
    }

    var phone = ""
    var pwd = ""
    var pwd2 = ""
    fun restPassword(){
        var form = RestPasswordPresenter(object : DataCall<String> {
            override fun success(data: String?, args: List<*>) {
                ToastUtils.show("修改成功")
                finish()
            }

            override fun fail(e: ApiException, args: List<*>) {
                ToastUtils.show(e.displayMessage)
            }
        })
        // Relies on pwd having just been set by onClick, which calls this method only after both
        // local checks pass.
        form.reqeust(phone,pwd)
    }
    override fun destoryData() {
    }
}
