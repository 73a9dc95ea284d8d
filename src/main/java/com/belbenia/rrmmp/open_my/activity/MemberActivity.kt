/*
 * Shows the member card screen: it loads a fixed remote image URL into a Fresco SimpleDraweeView
 * and then calls QR_code, and onResume sets the back bar title.
 */
package com.belbenia.rrmmp.open_my.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.facebook.drawee.view.SimpleDraweeView

class MemberActivity : WDActivity() {

    /**
     * The view is looked up with findViewById rather than through a synthetic import as on the
     * other screens.
     */
    override fun initView() {
        var mSimpleDraweeView =
            findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView)
        mSimpleDraweeView.setImageURI("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=755296355,1161276828&fm=26&gp=0.jpg")
        QR_code()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("我的会员卡")
    }

    private fun QR_code() {}



}
