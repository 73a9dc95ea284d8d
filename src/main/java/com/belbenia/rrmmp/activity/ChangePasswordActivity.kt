/*
 * Shows a layout with no handlers bound in code; each onResume sets the BackView title and
 * attaches it to this activity, so both are reapplied on every return to the screen.
 */
package com.belbenia.rrmmp.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.login.R

class ChangePasswordActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("找回密码")
        BackView.onActivity(this)
    }
    override fun destoryData() {
    }
}
