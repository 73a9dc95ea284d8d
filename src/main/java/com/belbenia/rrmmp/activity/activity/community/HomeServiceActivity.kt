/*
 * Opens the home service layout and nothing more, since initView and destoryData are empty.
 */
package com.belbenia.rrmmp.activity.activity.community

import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.main.R

class HomeServiceActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_home_service
    }
    override fun initView() {

    }

    override fun destoryData() {

    }
}
