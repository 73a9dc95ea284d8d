/*
 * A screen that only loads the activity_set_text layout; initView and destoryData do nothing.
 */
package com.belbenia.rrmmp.activity.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.main.R

class SetTextActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_set_text
    }

    override fun initView() {
    }

    override fun destoryData() {

    }


}
