/*
 * Shows the result of the intelligence assessment. On view setup it sends
 * dementiaevalListVoPresenter one request with the arguments 1 and 10, then writes the first list
 * entry's name and score, or toasts the error message.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.widget.TextView
import com.belbenia.common.bean.DementiaevalListVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.dementiaevalListVoPresenter
import com.hjq.toast.ToastUtils

class IntelligenceReportActivity: WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_intelligence_report
    }

    override fun destoryData() {
    }

    override fun initView() {
        dementiaevalListVoPresenter(object :DataCall<DementiaevalListVoBean>{
            override fun success(data: DementiaevalListVoBean?, args: MutableList<*>) {
                // Only the entry at index 0 is shown, so the list is expected to hold at least one
                // item. If data or the list is null, the name is cleared and the score line reads
                // "null分".
                var list=data?.list
                findViewById<TextView>(R.id.name).setText(list?.get(0)?.resultName)
                findViewById<TextView>(R.id.score).setText("您的测评结果是："+list?.get(0)?.score+"分")

            }

            override fun fail(e: ApiException, args: MutableList<*>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust(1, 10)

    }


}
