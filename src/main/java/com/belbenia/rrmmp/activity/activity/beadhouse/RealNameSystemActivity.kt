/*
 * Shows a real-name form. initView fills the occupation field from the stored "dizhi" preference.
 * If the yzm view's text has at least three characters, it wires a 60-second countdown on yzm, a
 * city picker on occupation, and a submit button that reads the six inputs and closes the screen.
 * onResume sets the shared BackView title.
 */
package com.belbenia.rrmmp.activity.activity.beadhouse

import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.belbenia.common.city.CityUtils
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.main.R

/*
* 实名界面
* **/
class RealNameSystemActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_system
    }

    override fun initView() {
        // getString returns "" when no "dizhi" value is stored.
        findViewById<TextView>(R.id.occupation).text = WDApplication.getShare().getString("dizhi","")
        //获取验证码
        var txt = findViewById<TextView>(R.id.yzm)
        // When yzm's text is shorter than three characters, initView returns here and none of the
        // listeners below are attached.
        if (txt.text.toString().length<3) {
            return
        }
        findViewById<TextView>(R.id.yzm).setOnClickListener {
            //60s倒计时。
            //计时器   1000.是个毫秒数 ，每隔多少毫秒回调一次。 60000 是总的时间
            object : CountDownTimer((1000 * 60).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // This shows whole seconds left; for example, 45300 ms left displays "45秒".
                    // Each tap starts a new timer.
                    findViewById<TextView>(R.id.yzm).text = (millisUntilFinished / 1000).toString() + "秒"
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.yzm).text = "重新获取验证码!"

                }
            }.start()

        }
        //地址选择
        findViewById<TextView>(R.id.occupation).setOnClickListener {
            // The occupation TextView itself is passed to CityUtils.parseData.
            CityUtils.parseData(this, findViewById<TextView>(R.id.occupation))
        }
        //提交
        findViewById<Button>(R.id.button).setOnClickListener {
           val  name =  findViewById<EditText>(R.id.name).text.toString()
           val  idCard =  findViewById<EditText>(R.id.IDcard).text.toString()
           val  phone =  findViewById<EditText>(R.id.phone).text.toString()
           val  address =  findViewById<EditText>(R.id.address).text.toString()
           val  occupation =  findViewById<TextView>(R.id.occupation).text.toString()
           val  speciality =  findViewById<EditText>(R.id.speciality).text.toString()

            // finish pops this screen, returning to the activity below it, such as
            // OrderBeadhouseActivity, whose onResume restores its title.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        /*BackView*/
        BackView.setTitle("实名认证")
        BackView.onActivity(this)
    }
    override fun destoryData() {

    }
}
