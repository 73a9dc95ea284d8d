/*
 * Shows the muscular fitness test report. On view setup it asks MeMemberTestByCategoryPresenter
 * for the result with the argument "2", then fills the rating, suggestion, description and damage
 * views from the reply, or toasts the error on failure. The title and back bar are set again on
 * every resume.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.text.Html
import android.widget.TextView
import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.MeMemberTestByCategoryPresenter
import com.hjq.toast.ToastUtils

class ManualReportActivity: WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_manual_report
    }

    override fun destoryData() {
    }

    override fun initView() {
        getData()
    }
    /**
     * Each call builds a new presenter and sends one request, so calling it again reloads every
     * field.
     */
    fun getData(){
        val meMemberTestByCategoryPresenter= MeMemberTestByCategoryPresenter(object :
            DataCall<MeMemberTestByCategory> {
            override fun success(data: MeMemberTestByCategory?, args: MutableList<*>) {
                // data!! throws if the reply is null. Codes "1" to "5" map to ratings from 差 up to
                // 优秀; any other value leaves enterTime unchanged from the layout.
                when(data!!.result){
                    "1"->{
                        findViewById<TextView>(R.id.enterTime).setText("差")
                    }
                    "2"->{
                        findViewById<TextView>(R.id.enterTime).setText("较差")
                    }
                    "3"->{
                        findViewById<TextView>(R.id.enterTime).setText("一般")
                    }
                    "4"->{
                        findViewById<TextView>(R.id.enterTime).setText("良好")
                    }
                    "5"->{
                        findViewById<TextView>(R.id.enterTime).setText("优秀")
                    }
                }
                // These three fields arrive as HTML markup and are rendered through Html.fromHtml.
                findViewById<TextView>(R.id.suggestion).setText(Html.fromHtml(data.suggestion))
                findViewById<TextView>(R.id.describe).setText(Html.fromHtml(data.describe))
                findViewById<TextView>(R.id.damage).setText(Html.fromHtml(data.damage))
            }

            override fun fail(e: ApiException, args: MutableList<*>) {
                ToastUtils.show(e.displayMessage)
            }

        })
        // "2" selects this report's data, where HeartLungReportActivity sends "1" through the same
        // presenter type.
        meMemberTestByCategoryPresenter.reqeust("2")

    }
    override fun onResume() {
        super.onResume()
        BackView.setTitle("肌肉适能测试报告")
        BackView.onActivity(this)
    }
}
