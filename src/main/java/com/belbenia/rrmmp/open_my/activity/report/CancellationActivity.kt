/*
 * Shows the account cancellation screen. The main button opens LogOffActivity and closes this
 * screen, while the agreement link opens LogOutAgreementActivity on top of it.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.view.View

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.activity_cancellation.*

class CancellationActivity : WDActivity() {
    override fun initView() {
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                intent(LogOffActivity::class.java)
                // Finishing here removes this screen from the back stack, so going back from
                // LogOffActivity skips it.
                finish()

            }

        })
        xieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                intent(LogOutAgreementActivity::class.java)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than initView, so the title bar is set again each time the
        // screen comes back to the front.
        BackView.onActivity(this)
        BackView.setTitle("注销登录")
    }

    override fun destoryData() {

    }
}
