/*
 * Shows the bind layout and holds two empty string fields; initView and destoryData do nothing.
 */
package com.belbenia.rrmmp.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.login.R

class BindWxActivity: WDActivity() {
    var mobilenum=""
    var verifyCode=""
    override fun getLayoutId(): Int= R.layout.ctivity_bind_wx

    override fun destoryData() {

    }

    override fun initView() {
    }
}
