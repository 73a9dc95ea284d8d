/*
 * Shows a health report page and a record page for one family member in a two-page ViewPager,
 * tabbed by a RadioGroup. initView first saves the "id" and "data" intent extras to shared
 * preferences. It then builds the fragments and keeps the radio buttons and the pager in step: a
 * checked radio moves the pager, and a selected page checks the matching radio.
 */
package com.belbenia.rrmmp.open_my.activity

import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.fragment.report.RecordFragment
import com.belbenia.rrmmp.open_my.fragment.report.ReportFragment
import kotlinx.android.synthetic.main.activity_health_report.*

class HealthReportActivity : WDActivity() {
    override fun initView() {
        // commit writes synchronously, so both values are stored before the pager adapter is set.
        // The "data" extra is stored under the "userId" key.
        WDApplication.getShare().edit().putString(
            "HealthReportActivity",
            intent.getStringExtra("id")
        ).commit()
        WDApplication.getShare().edit().putString(
            "userId",
            intent.getStringExtra("data")
        ).commit()
        // Page order matters: index 0 is the report and index 1 the record, matching radio1 and
        // radio2.
        var mutableList = ArrayList<Fragment>()
        mutableList.add(ReportFragment())
        mutableList.add(RecordFragment())
        radio.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.radio1 -> {
                        mViewPager.setCurrentItem(0)
                    }
                    R.id.radio2 -> {
                        mViewPager.setCurrentItem(1)
                    }
                }
            }

        })
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mutableList[position]
            override fun getCount(): Int = mutableList.size
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Any position other than 1 checks radio1; checking a radio re-enters
                // onCheckedChanged, which asks the pager for the page it already shows.
                if (position == 1) {
                    radio2.isChecked = true
                } else {
                    radio1.isChecked = true
                }

            }
        })
    }


    override fun getLayoutId(): Int =
        R.layout.activity_health_report

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("健康报告")
    }
}
