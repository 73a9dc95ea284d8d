/*
 * Takes a new phone number and sends it to SendModifyMobilenumSMSPresenter to request a
 * verification code. A text watcher swaps the button background depending on whether the field has
 * text, but the button stays clickable either way. The number is checked with
 * StringUtils.isMobileNO only when the button is tapped. On success, VerificationCodeActivity
 * opens with the number as its extra and this screen finishes, so the back button skips it; on
 * failure the user stays here with a toast.
 */
package com.belbenia.rrmmp.open_my.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.SendModifyMobilenumSMSPresenter
import com.hjq.toast.ToastUtils

/**
 *  更换手机号
 */
class UpPhoneActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_up_phone
    }

    override fun initView() {

        findViewById<EditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Sets the cursor back to its current selection end after each edit.
                findViewById<EditText>(R.id.phone).setSelection(findViewById<EditText>(R.id.phone).getSelectionEnd())
                // The editor always passes a non-null Editable, so !! holds. Any length above zero
                // selects the first drawable, and an empty field selects the second.
                if (p0!!.length > 0) {
                    findViewById<Button>(R.id.button).background = resources.getDrawable(R.drawable.background_100dp_ooo)
                } else {
                    findViewById<Button>(R.id.button).background = resources.getDrawable(R.drawable.background_100dp_ccc)
                }
            }

        });


        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                sendModifyMobilenumSMS()
            }

        })
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("更换手机号")
        BackView.onActivity(this)
    }

    /**
     *  获取验证码
     */
    fun sendModifyMobilenumSMS() {
        // The format check happens only here, on tap; an empty or malformed number shows a toast
        // and sends no request.
        if (StringUtils.isMobileNO(findViewById<EditText>(R.id.phone).text.toString())) {
            val sendModifyMobilenumSMSPresenter = SendModifyMobilenumSMSPresenter(object : DataCall<DeleteByIdsBean> {
                override fun success(data: DeleteByIdsBean?, args: List<Any>) {
                    // The number is passed through the base intent helper, and
                    // VerificationCodeActivity reads it back as its "id" extra.
                    intent(VerificationCodeActivity::class.java, findViewById<EditText>(R.id.phone).text.toString())
                    finish()
                }

                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show(e.displayMessage)
                    // On a 401 code a second toast follows the server's message.
                    if (e.code.equals("401")) {
                        ToastUtils.show("请先登陆!")
                    }
                }

            })
            sendModifyMobilenumSMSPresenter.reqeust(findViewById<EditText>(R.id.phone).text.toString())
        } else {
            ToastUtils.show("手机号格式不正确!")
        }

    }


}
