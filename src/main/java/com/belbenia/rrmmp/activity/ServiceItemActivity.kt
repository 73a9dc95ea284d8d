/*
 * Shows the user agreement layout opened from RegisterActivity's agreement link. Each time it
 * resumes, it sets the BackView title again and binds BackView to this activity.
 */
package com.belbenia.rrmmp.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.login.R

class ServiceItemActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_service_item
    }

    override fun initView() {

    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("用户协议")
        BackView.onActivity(this)
    }
}
