/*
 * Edits the nickname in a field that starts from the "id" extra. On tap, an empty entry is refused
 * with a toast; otherwise the name goes to UpdateMeMemberVoPresenter with 0 as the first argument,
 * while VerificationCodeActivity calls the same presenter with 3, the phone and the code. The name
 * is written to shared preferences under "nickname" only after the server reports success, and
 * then the screen closes.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.UpdateMeMemberVoPresenter
import com.hjq.toast.ToastUtils

/**
 *  修改名称
 */
class UpdataNameActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_updata_name
    }

    override fun initView() {
        // If the extra is missing, getStringExtra gives null and the field starts empty.
        findViewById<EditText>(R.id.name).setText(intent.getStringExtra("id"))

        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The captured name is reused in the success callback, so later edits to the field
                // do not change what gets stored.
                val name = findViewById<EditText>(R.id.name).text.toString()
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show("您还没有输入内容!")
                } else {
                    UpdateMeMemberVoPresenter(object : DataCall<String> {
                        override fun success(data: String?, args: List<Any>) {
                            // Storing only in the success callback keeps the local nickname equal
                            // to what the server accepted.
                            WDApplication.getShare().edit().putString("nickname", name).commit()
                            finish()
                        }

                        override fun fail(e: ApiException, args: List<Any>) {
                            // The server message is always shown, followed by a second toast on a
                            // 401 code.
                            ToastUtils.show(e.displayMessage)
                            if (e.code.equals("401")) {
                                ToastUtils.show("请先登陆!")
                            }
                        }

                    }).reqeust(0, name)
                }
            }

        })


    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("设置昵称")
        BackView.onActivity(this)
    }
}
