/*
 * Static privacy-policy page whose content comes entirely from its layout; each onResume sets the
 * shared BackView title and binds BackView to this activity.
 */
package com.belbenia.rrmmp.open_my.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R

/**
 * 隐私政策: static page, like the user agreement page.
 */
class UserActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_user
    }

    override fun initView() {

    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("隐私政策")
        BackView.onActivity(this)
    }
}
