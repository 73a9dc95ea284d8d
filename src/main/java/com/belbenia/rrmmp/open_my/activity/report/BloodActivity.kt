/*
 * Shows the latest blood pressure reading on two vertical rulers and classifies it in a text line.
 * initView first draws the rulers at 100 and 80, then getData requests the reading with "0102".
 * When both pressures arrive, isBlood sets the label and momanometer redraws the rulers with the
 * real values. A tap on lishi opens BloodPressureActivity with a chartType extra of "73".
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.belbenia.common.bean.BloodBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.util.VerticalScaleView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.BloodPresenter
import kotlinx.android.synthetic.main.activity_blood.*

class BloodActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_blood
    }

    override fun destoryData() {
    }

    override fun initView() {
        StringUtils.isEmpty(intent.getStringExtra("id"))
        momanometer(100, 80)
        getData()
        lishi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent =
                    Intent(this@BloodActivity, BloodPressureActivity::class.java)
                intent.putExtra("chartType", "73")
                startActivity(intent)
            }
        })

    }

    // Can be called more than once. Each call reapplies the range, colour, listeners and value of
    // both rulers, so the call from getData overwrites the initial one.
    fun momanometer(systolic: Int, diastolic: Int) {
        // The systolic ruler spans 65 to 165, with ticks every 5.
        verticalRullView.setMin(65)
        verticalRullView.setMax(165)
        verticalRullView.setInterval(5)
        verticalRullView.setTextOffset(10)
        verticalRullView2.setColour(R.color.lite_text)
        // The first ruler takes the first argument and the second ruler the second; getData passes
        // systolic first.
        verticalRullView.setValue(systolic)
        // the rulers only display values, so touches are swallowed
        verticalRullView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                return true
            }
        })
        verticalRullView.setRuleListener(object : VerticalScaleView.ScaleCallback {
            override fun onRulerSelected(length: Int, value: Int) {
            }
        })


        // The diastolic ruler spans 35 to 125, also with ticks every 5.
        verticalRullView2.setMin(35)
        verticalRullView2.setColour(R.color.right_text)
        verticalRullView2.setMax(125)
        verticalRullView2.setInterval(5)
        verticalRullView2.setTextOffset(10)
        verticalRullView2.setValue(diastolic)
        verticalRullView2.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                return true
            }
        })
        verticalRullView2.setRuleListener(object : VerticalScaleView.ScaleCallback {
            override fun onRulerSelected(length: Int, value: Int) {
            }
        })
    }

    fun getData() {
        BloodPresenter(object : DataCall<BloodBean> {
            override fun success(data: BloodBean?, args: List<Any>) {
                // Readings arrive as Doubles and are truncated by toInt, so 129.8 becomes 129 for
                // both the label and the ruler.
                var systolic: Double? = data?.systolicpressure
                var diastolic: Double? = data?.diastolicpressure
                // If either pressure is missing, nothing changes and the rulers stay at 100 and
                // 80. Request failures are ignored the same way.
                if (systolic != null && diastolic != null) {
                    isBlood(systolic!!.toInt(), diastolic!!.toInt())

                    momanometer(systolic!!.toInt(), diastolic!!.toInt())
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
            }

        }).reqeust("0102")
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("血压报告")
        BackView.onActivity(this)
    }

    // Checks the bands from most to least severe, and the first match wins, so either pressure
    // alone can raise the category. For example, 150/95 is mild, 170/95 is moderate and 185/70 is
    // severe.
    fun isBlood(systolicpressure: Int, diastolicpressure: Int) {
        if (systolicpressure >= 180 || diastolicpressure >= 110) {
            blood.text = "您的血压为重度高血压"
        } else if ((systolicpressure >= 160 && systolicpressure < 180) || (diastolicpressure >= 100 && diastolicpressure < 110)) {
            blood.text = "您的血压为中度高血压"
        } else if ((systolicpressure >= 140 && systolicpressure < 160) || (diastolicpressure >= 90 && diastolicpressure < 100)) {
            blood.text = "您的血压为轻度高血压"
        } else if (systolicpressure <= 90 || diastolicpressure < 60) {
            blood.text = "您的血压为低血压"
        } else if (systolicpressure < 140 && diastolicpressure < 90) {
            blood.text = "恭喜您血压正常"
        }
    }
}
