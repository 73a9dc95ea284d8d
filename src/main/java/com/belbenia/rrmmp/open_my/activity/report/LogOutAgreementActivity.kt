/*
 * Shows the static logoff agreement layout with no view setup, and on every resume sets the back
 * bar's title and binds it to this activity.
 */
package com.belbenia.rrmmp.open_my.activity.report

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R

class LogOutAgreementActivity: WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_log_out_agreement
    }

    override fun destoryData() {
    }

    override fun initView() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("注销协议")
        BackView.onActivity(this)
    }
}
