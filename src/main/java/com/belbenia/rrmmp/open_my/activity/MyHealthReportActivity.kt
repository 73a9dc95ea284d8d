/*
 * Shows the user's latest health record. initView first sets click listeners on the summary rows.
 * It then asks HealthLatestRecordPresenter for the record, and the success callback fills the
 * profile and vital-sign text views and builds a two-column grid of six fitness report items. The
 * fixed rows and the grid items pick their target the same way: a value still reading "未检测" opens
 * a measuring route through intentByRouter, and any other value opens the matching report
 * activity. The fixed rows read their text views at tap time, so their choice depends on whatever
 * the success callback last wrote there.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.belbenia.common.bean.my.HealthLatestRecordBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.report.BalanceReportActivity
import com.belbenia.rrmmp.open_my.activity.report.BloodActivity
import com.belbenia.rrmmp.open_my.activity.report.BloodFatReportActivity
import com.belbenia.rrmmp.open_my.activity.report.BloodSugarReportActivity
import com.belbenia.rrmmp.open_my.activity.report.FlexibilityReportActivity
import com.belbenia.rrmmp.open_my.activity.report.HeartLungReportActivity
import com.belbenia.rrmmp.open_my.activity.report.IntelligenceReportActivity
import com.belbenia.rrmmp.open_my.activity.report.ManualReportActivity
import com.belbenia.rrmmp.open_my.activity.report.WeightReportActivity
import com.belbenia.rrmmp.open_my.adapter.ReporAdapter
import com.belbenia.rrmmp.open_my.bean.ReportBean
import com.belbenia.rrmmp.open_my.presenter.HealthLatestRecordPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_my_health_report.*

class MyHealthReportActivity : WDActivity(), View.OnClickListener {
    // Routes each summary row by view id. Ids not listed here are ignored, and a null view matches
    // no branch because p0?.id is null.
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.assessment -> {
                intentByRouter("/my/assessment")
            }
            R.id.mLinearLayout -> {
                // The success callback only overwrites this text when systolicpressure is
                // non-empty. A tap before the response arrives, or after an empty reading,
                // therefore still sees the layout's own text and takes whichever branch that text
                // selects.
                if (systolicpressure.text.toString() == "未检测") {
                    intentByRouter("/main/sphygmomanometer")
                } else {
                    intent(BloodActivity::class.java)
                }
            }
            // The height and width rows share one destination, the weight report.
            R.id.hight -> {
                intent(WeightReportActivity::class.java)
            }
            R.id.width -> {
                intent(WeightReportActivity::class.java)
            }
            R.id.blood -> {
                // The glucose text may have been written from glucosefull in the success callback,
                // so this check covers that reading as well.
                if (glucose.text.toString() == "未检测") {
                    intentByRouter("/main/bloodsugar")
                } else {
                    intent(BloodSugarReportActivity::class.java)
                }
            }
            R.id.blood_fat -> {
                // Only the cholesterol text is checked here; triglyceride and the lipoprotein
                // values never affect the route.
                if (cholesterol.text.toString() == "未检测") {
                    intentByRouter("/main/bloodfat")
                } else {
                    intent(BloodFatReportActivity::class.java)
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_my_health_report
    }

    override fun destoryData() {

    }

    override fun initView() {
        mLinearLayout.setOnClickListener(this)
        assessment.setOnClickListener(this)
        blood.setOnClickListener(this)
        blood_fat.setOnClickListener(this)
        hight.setOnClickListener(this)
        width.setOnClickListener(this)
        // Listeners are set before the request starts, so taps during loading act on the initial
        // texts. Both success and fail call mLoadView.loadComplete, so the loading view ends on
        // either outcome.
        HealthLatestRecordPresenter(object :
            DataCall<HealthLatestRecordBean> {
            override fun success(data: HealthLatestRecordBean?, args: List<Any?>) {
                mSimpleDraweeView.setImageURI(NetworkManager.imageUrl + data?.picture)
                mLoadView.loadComplete()
                // Each field is written only when non-empty, so a missing value leaves the view's
                // existing text in place instead of blanking it.
                if (!StringUtils.isEmpty(data?.username)) {
                    username.text = data?.username
                }
                if (!StringUtils.isEmpty(data?.sex)) {
                    // Only the exact string "1" maps to 男. Any other non-empty value, such as "0"
                    // or "2", shows 女.
                    if (data?.sex == "1") {
                        sex.text = "男"
                    } else {
                        sex.text = "女"
                    }
                }

                if (!StringUtils.isEmpty(data?.age)) {
                    // The unit is appended to the raw string. For example, age "72" shows "72岁",
                    // height "165" shows "165cm" and weight "60" shows "60kg".
                    age.text = data?.age + "岁"
                }
                if (!StringUtils.isEmpty(data?.height)) {
                    height1.text = data?.height + "cm"
                }

                if (!StringUtils.isEmpty(data?.weight)) {
                    weight1.text = data?.weight + "kg"
                }

                if (!StringUtils.isEmpty(data?.diseaseHistory)) {
                    diseaseHistory.text = data?.diseaseHistory
                }
                if (!StringUtils.isEmpty(data?.medicationHistory)) {
                    medicationHistory.text = data?.medicationHistory
                }
                if (!StringUtils.isEmpty(data?.allergyHistory)) {
                    allergyHistory.text = data?.allergyHistory
                }
                if (!StringUtils.isEmpty(data?.elderevalLevel)) {
                    elderevalLevel.text = data?.elderevalLevel
                }
                if (!StringUtils.isEmpty(data?.nursingLevel)) {
                    nursingLevel.text = data?.nursingLevel
                }
                if (!StringUtils.isEmpty(data?.systolicpressure)) {
                    systolicpressure.text = data?.systolicpressure
                }
                if (!StringUtils.isEmpty(data?.diastolicpressure)) {
                    diastolicpressure.text = data?.diastolicpressure
                }
                if (!StringUtils.isEmpty(data?.cholesterol)) {
                    cholesterol.text = data?.cholesterol
                }
                if (!StringUtils.isEmpty(data?.triglyceride)) {
                    triglyceride.text = data?.triglyceride
                }
                if (!StringUtils.isEmpty(data?.lowDensityLipoprotein)) {
                    lowDensityLipoprotein.text = data?.lowDensityLipoprotein
                }
                if (!StringUtils.isEmpty(data?.highDensityLipoprotein)) {
                    highDensityLipoprotein.text = data?.highDensityLipoprotein
                }

                if (!StringUtils.isEmpty(data?.glucose)) {
                    glucose.text = data?.glucose
                }

                // An after-meal reading comes as glucosefull, with glucose empty.
                if (!StringUtils.isEmpty(data?.glucosefull)) {
                    // This runs after the glucose assignment, so when both are present glucosefull
                    // wins. For example, glucose "5.6" and glucosefull "7.8" display "7.8".
                    glucose.text = data?.glucosefull
                }

                // The layout manager and adapter are recreated on every successful load, with two
                // items per row.
                mRecyclerView.layoutManager = GridLayoutManager(this@MyHealthReportActivity, 2)

                var list: MutableList<ReportBean> = ArrayList()
                if (!StringUtils.isEmpty(data?.pedicureExamineNames)) {
                    pedicureExamineNames.text = data?.pedicureExamineNames
                }
                if (!StringUtils.isEmpty(data?.eyeExamineNames)) {
                    eyeExamineNames.text = data?.eyeExamineNames
                }

                // Vision is written only when both eyes have values. For example, right "1.0" and
                // left "0.8" give "右眼:1.0,左眼0.8". If either side is missing, the text stays
                // unchanged.
                if (!StringUtils.isEmpty(data?.rightVision)
                    && !StringUtils.isEmpty(data?.leftVision)
                ) {
                    rightVision.text = "右眼:" + data?.rightVision + ",左眼" + data?.leftVision
                }

                // When weight exists, the parameter becomes "BMI:" plus bmi. The weight item's
                // parameter is therefore "未检测" only when weight is empty.
                if (StringUtils.isEmpty(data?.weight)) {
                    list.add(ReportBean("体重 未检测", "未检测", R.mipmap.tz_icon))
                } else {
                    list.add(ReportBean("体重 ${data?.weight}", "BMI:${data?.bmi}", R.mipmap.tz_icon))
                }


                // Grid order is weight, balance (normalValue5), heart-lung (normalValue1), muscle
                // (normalValue2), flexibility (normalValue3), then intelligence. The normalValue
                // suffixes do not follow position, so moving any of these blocks must be mirrored
                // in the position switch below.
                if (StringUtils.isEmpty(data?.normalValue5)) {
                    list.add(ReportBean("平衡性", "未检测", R.mipmap.phc))
                } else {
                    list.add(ReportBean("平衡性", "${data?.normalValue5}", R.mipmap.phc))
                }

                if (StringUtils.isEmpty(data?.normalValue1)) {
                    list.add(ReportBean("心肺适能", "未检测", R.mipmap.fb))
                } else {
                    list.add(ReportBean("心肺适能", "${data?.normalValue1}", R.mipmap.fb))
                }

                if (StringUtils.isEmpty(data?.normalValue2)) {
                    list.add(ReportBean("肌肉适能", "未检测", R.mipmap.jrpd))
                } else {
                    list.add(ReportBean("肌肉适能", "${data?.normalValue2}", R.mipmap.jrpd))
                }

                if (StringUtils.isEmpty(data?.normalValue3)) {
                    list.add(ReportBean("柔韧性", "未检测", R.mipmap.rrx))
                } else {
                    list.add(ReportBean("柔韧性", "${data?.normalValue3}", R.mipmap.rrx))
                }


                if (StringUtils.isEmpty(data?.intelligenceAssessment)) {
                    list.add(ReportBean("智力测评", "未检测", R.mipmap.zl))
                } else {
                    list.add(ReportBean("智力测评", "${data?.intelligenceAssessment}", R.mipmap.zl))
                }

                // The adapter receives the finished list in one setData call after all six items
                // have been added.
                var adapter = ReporAdapter(this@MyHealthReportActivity)
                mRecyclerView.adapter = adapter
                adapter.setData(list)
                // Positions follow the order the items were added above; untested items open the measuring screen
                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ReportBean> {
                    override fun onItemClick(item: ReportBean, position: Int) {
                        // The switch is keyed on position, not on item content. For example, with
                        // normalValue5 empty, item 1 carries "未检测" and a tap opens
                        // "/main/balance"; any other value opens BalanceReportActivity. Positions
                        // outside 0 to 5 do nothing.
                        when (position) {
                            0 -> {
                                // For position 0, a present weight always yields a "BMI:"
                                // parameter, so only a missing weight reaches "/main/measurement".
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/measurement")
                                } else {
                                    intent(WeightReportActivity::class.java)
                                }

                            }
                            1 -> {
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/balance")
                                } else {
                                    intent(BalanceReportActivity::class.java)
                                }
                            }
                            2 -> {
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/heart")
                                } else {
                                    intent(HeartLungReportActivity::class.java)
                                }
                            }
                            3 -> {
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/manual")
                                } else {
                                    intent(ManualReportActivity::class.java)
                                }
                            }
                            // The flexibility item falls back to "未检测" when normalValue3 is
                            // empty, so this branch reaches the flexibility measuring route for
                            // missing data.
                            4 -> {
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/flexibility")
                                } else {
                                    intent(FlexibilityReportActivity::class.java)
                                }
                            }
                            5 -> {
                                if (item.parameter == "未检测") {
                                    intentByRouter("/main/IntelligenceTestActivity")
                                } else {
                                    intent(IntelligenceReportActivity::class.java)
                                }
                            }
                        }
                    }
                })

            }

            // On failure only the loading view and the logs change. The text views and the grid
            // keep whatever they already showed.
            override fun fail(e: ApiException, args: List<Any?>) {
                mLoadView.loadComplete()
                LogeUtils.e(e.code)
                LogeUtils.e(e.displayMessage)
                // The code is compared as a string, and only "401" triggers the login toast. Every
                // other failure is only logged.
                if (e.code == "401") {
                    ToastUtils.show("请先登陆!")
                }
            }

        }).reqeust("")
    }

    // The title and back handling are reapplied on every resume, not only when the screen is first
    // created.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("健康报告")
        BackView.onActivity(this)
    }
}
