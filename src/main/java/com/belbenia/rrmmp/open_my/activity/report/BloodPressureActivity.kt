/*
 * Draws a spline chart of two fixed series, systolic and diastolic pressure, over seven identical
 * time labels. The whole AAChartModel is built in initView before aaChartView renders it in a
 * single call.
 */
package com.belbenia.rrmmp.open_my.activity.report

import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.open_my.AAChartCoreLib.AAChartCreator.AAChartModel
import com.belbenia.rrmmp.open_my.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.activity_blood_pressure.*

class BloodPressureActivity : WDActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_blood_pressure
    }

    override fun initView() {
        val categories = arrayOf("2020-02-02 14:30", "2020-02-02 14:30", "2020-02-02 14:30", "2020-02-02 14:30", "2020-02-02 14:30",
            "2020-02-02 14:30", "2020-02-02 14:30")

        // The two colours apply to the series in order: the first to systolic, the second to
        // diastolic.
        val aaChartModel : AAChartModel = AAChartModel(arrayOf("#F38181","#96CEB4"))
            .title("")
            .chartType("spline")
            .backgroundColor("#FFF")
            .dataLabelsEnabled(true)
            .xAxisLabelsEnabled(false)
            .dataLabelsEnabled(false)
            .subtitle("mmHg")
            .categories(categories)
            .yAxisTitle("")
            .yAxisGridLineWidth(1f)
            .markerSymbol("circle")
            .series(arrayOf(
                AASeriesElement()
                    .name("收缩压")
                    .showInLegend(false)
                    .data(arrayOf(91,94,100,105,130,122,122)),
                AASeriesElement()
                    .name("舒张压")
                    .showInLegend(false)
                    .data(arrayOf(68,87,75,70,83,85,73))
            ))
        aaChartView.aa_drawChartWithChartModel(aaChartModel)
    }

    override fun destoryData() {
    }

}
