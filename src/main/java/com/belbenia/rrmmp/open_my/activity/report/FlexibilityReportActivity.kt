/*
 * Loads one flexibility test result as soon as the view is set up, by calling
 * MeMemberTestByCategoryPresenter with the argument "3". The returned object fills the screen. Its
 * result code, "1" to "5", picks a rating word for the enterTime label. Its suggestion, describe
 * and damage strings are rendered as HTML into labels of the same names. Failures are shown as a
 * toast, and the title bar is set on each resume.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.annotation.SuppressLint
import android.text.Html

import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.MeMemberTestByCategoryPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_flexibility_report.*

class FlexibilityReportActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_flexibility_report
    }

    override fun initView() {
        getData()
    }

    @SuppressLint("SetTextI18n")
    fun getData() {
        MeMemberTestByCategoryPresenter(object : DataCall<MeMemberTestByCategory> {
            override fun success(data: MeMemberTestByCategory?, args: List<Any>) {
                // data!! throws if the response is null. A result outside "1" to "5" matches no
                // branch, so enterTime keeps its layout text.
                when (data!!.result) {
                    "1" -> {
                        enterTime.text = "差"
                    }
                    "2" -> {
                        enterTime.text = "较差"
                    }
                    "3" -> {
                        enterTime.text = "一般"
                    }
                    "4" -> {
                        enterTime.text = "良好"
                    }
                    "5" -> {
                        enterTime.text = "优秀"
                    }
                }
                // Html.fromHtml turns the markup in each string into styled text instead of
                // showing the tags.
                suggestion.text = Html.fromHtml(data.suggestion)
                describe.text = Html.fromHtml(data.describe)
                damage.text = Html.fromHtml(data.damage)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust("3")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title is set again whenever the screen returns.
        BackView.setTitle("柔韧性测试报告")
        BackView.onActivity(this)
    }

    override fun destoryData() {
    }
}
