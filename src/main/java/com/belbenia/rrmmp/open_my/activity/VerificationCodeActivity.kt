package com.belbenia.rrmmp.open_my.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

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
 *  输入验证码
 */
class VerificationCodeActivity : WDActivity() {

    private var timerRunning = false

    override fun getLayoutId(): Int {
        return R.layout.activity_verification_code
    }

    override fun initView() {
        setTime()
        findViewById<TextView>(R.id.give).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                setTime()
            }
        })

        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The R.id.phone field on this screen holds the entered code; an empty one is
                // refused here, and the server checks the code sent with the update.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                    ToastUtils.show("请输入验证码!")
                } else {
                    updataPhone()
                }
            }

        })

    }

    override fun destoryData() {
    }

    /**
     *  更新手机号
     */
    fun updataPhone() {
        // The "id" extra is the new number chosen on the previous screen; it becomes the stored
        // mobile number on success, once the server has accepted the code sent to it.
        var phone = intent.getStringExtra("id");

            UpdateMeMemberVoPresenter(object : DataCall<String> {
                override fun success(data: String?, args: List<Any>) {
                    WDApplication.getShare().edit().putString("mobilenum", phone).commit()
                    finish()
                }
                override fun fail(e: ApiException, args: List<Any>) {
                    ToastUtils.show("修改失败!")
                }

            }).reqeust(3, phone, findViewById<EditText>(R.id.phone).text.toString())

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("输入验证码")
        BackView.onActivity(this)
    }

    /**
     *  倒计时
     */
    fun setTime() {
        // A new timer starts only when no countdown is currently running.
        if (timerRunning) {
            return
        }
        // Counts down 60 000 ms in 1 000 ms ticks, so the label shows roughly 59秒 down to 1秒
        // before the retry text.
        val countDownTimer  = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                timerRunning = false
                findViewById<TextView>(R.id.give).text = "重新获取验证码!"
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.give).text = (millisUntilFinished / 1000).toString() + "秒"
            }

        }
        timerRunning = true
        countDownTimer.start()
    }
}
