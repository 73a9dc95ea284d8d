/*
 * Screen that collects a height from a ruler and a weight from a dial, then submits both as test
 * "4". The ruler listener keeps values (in cm) and its label in step. The dial calls listener() on
 * each change, and that refreshes the kg label and currentValue. The button sends the code, the
 * height and the weight as strings through TestModuleByScorePresenter, then opens
 * WeightReportActivity on success or shows the error text on failure.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.TestModuleByScorePresenter
import com.belbenia.rrmmp.activity.utils.WeightDialView
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.WeightReportActivity
import com.hjq.toast.ToastUtils
import com.zkk.view.rulerview.RulerView
import kotlinx.android.synthetic.main.activity_measurement.*

class MeasurementActivity : WDActivity(), WeightDialView.DataChangerListener {
    // Height in whole centimetres; toInt drops the fraction, so 172.6 becomes 172.
    var values = 0
    // Holds the weight as text; taken from the dial's start value, then updated on each change.
    var currentValue = "160"

    // WeightDialView calls this on each change, and it reads the value back from the dial rather
    // than from an argument.
    override fun listener() {

        size.text = "${note_weight.currentValue}kg"
        currentValue = "${note_weight.currentValue}"
        LogeUtils.e("体重管理:${currentValue}")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measurement
    }

    override fun initView() {
        note_weight.setDataChangerListener(this)
        note_weight.setStartData(0f)
        // Copied right after the dial is reset, so a submit without touching the dial still sends
        // the dial's start value.
        currentValue = "${note_weight.currentValue}"

        ruler_height.setOnValueChangeListener(RulerView.OnValueChangeListener { value ->
            values = value.toInt()
            mtextView.text = "${values.toString()}cm"

        })
        // The arguments give the selected value 160, the bounds 40 and 220, and a step of 1.
        ruler_height.setValue(160.toFloat(), 40.toFloat(), 220.toFloat(), 1f)

        button.setOnClickListener {
            setPresenter()
        }
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("体重管理")
        BackView.onActivity(this)
    }

    fun setPresenter() {
        TestModuleByScorePresenter(object : DataCall<String> {
            override fun success(data: String?, args: List<Any>) {
                intent(WeightReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)

            }
        }).reqeust("4", "$values", "${currentValue}")
    }

    override fun destoryData() {
    }
}
