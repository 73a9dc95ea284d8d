/*
 * Shows a balance test report that is fetched once, when the view is initialised.
 * MeMemberTestByCategoryPresenter is asked with "5". On success, the result code picks a rating
 * label and three HTML fields fill the suggestion, description and damage views. On failure, the
 * exception's display message is toasted.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.text.Html
import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.MeMemberTestByCategoryPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_balance_report.*

class BalanceReportActivity: WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_balance_report
    }

    override fun initView() {
        getData()
    }

    fun getData(){
        MeMemberTestByCategoryPresenter(object : DataCall<MeMemberTestByCategory> {
            override fun success(data: MeMemberTestByCategory?, args: List<Any>) {
                // The !! throws if success delivers null data.
                data!!.let {
                    // Codes "1" to "5" map to ratings from poor to excellent. Any other code
                    // leaves enterTime unchanged while the HTML fields are still filled.
                    when(it.result) {
                        "1" -> {
                            enterTime.setText("差")
                        }
                        "2" -> {
                            enterTime.setText("较差")
                        }
                        "3" -> {
                            enterTime.setText("一般")
                        }
                        "4" -> {
                            enterTime.setText("良好")
                        }
                        "5" -> {
                            enterTime.setText("优秀")
                        }
                    }
                    // Html.fromHtml renders the markup in the server text as styled text instead
                    // of showing the tags.
                    suggestion.setText(Html.fromHtml(it.suggestion))
                    describe.setText(Html.fromHtml(it.describe))
                    damage.setText(Html.fromHtml(it.damage))
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust("5")
    }
    override fun destoryData() {
    }
    // Title and back handling are set in onResume, so they are reapplied each time this screen
    // returns to the front.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("平衡性测试报告")
        BackView.onActivity(this)
    }
}
