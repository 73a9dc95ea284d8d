/*
 * Shows the company profile layout with no view setup of its own, and sets the shared BackView
 * title and activity on each resume.
 */
package com.belbenia.rrmmp.open_my.activity

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R

/**
 *@描述 公司简介
 */
class CompanyProfileActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_company_profile
    }

    override fun initView() {
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("公司简介")
        BackView.onActivity(this)
    }
}
