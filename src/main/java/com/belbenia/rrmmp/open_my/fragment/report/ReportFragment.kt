/*
 * Shows a person's latest health record as a report page and sends taps to detailed report
 * screens. initView reads the stored userId, wires four clickable sections to onClick, then asks
 * HealthLatestRecordPresenter for the record. The DataCall success callback copies each non-empty
 * field into the layout's text views and builds a two-column grid of six test tiles. Both onClick
 * and the tile listener open a detail screen only when the shown value is not "未检测", so navigation
 * depends on what success wrote. userId is shared state: it is set at the start of initView and
 * passed to every screen opened.
 */
package com.belbenia.rrmmp.open_my.fragment.report

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.belbenia.common.bean.my.HealthLatestRecordBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.WDFragment
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.activity.AssessmentActivity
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
import kotlinx.android.synthetic.main.report_fragment.view.*

/**
 * 健康报告
 */
class ReportFragment : WDFragment(), View.OnClickListener {
    // Dispatches on view id. Assessment always opens, while the three measurement sections open
    // only when their displayed text differs from "未检测". Since success replaces text only for
    // non-empty fields, a section that got no value keeps whatever text the layout started with.
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.assessment -> {
                intent(AssessmentActivity::class.java, userId)
            }
            R.id.blood -> {
                // Gated on the glucose text, which may hold either glucose or glucosefull
                // depending on what success wrote.
                if (view.glucose.text.toString() != "未检测"){
                    intent(BloodSugarReportActivity::class.java, userId)
                }
            }
            R.id.blood_fat -> {
                if (view.cholesterol.text.toString() != "未检测"){
                    intent(BloodFatReportActivity::class.java, userId)
                }
            }
            R.id.mLinearLayout -> {
                // The blood-pressure block is gated on the systolic text only; the diastolic text
                // is not checked.
                if (view.systolicpressure.text.toString() != "未检测"){
                    intent(BloodActivity::class.java, userId)
                }
            }
        }
    }

    // Filled from shared preferences at the start of initView, with "" when no userId is stored;
    // every detail screen opened here receives it.
    internal var userId :String ?= null
    override fun getLayoutId(): Int {
        return R.layout.report_fragment

    }

    // Listeners are attached before the request, so the sections are clickable at once, though
    // their gates stay closed until values arrive. The result comes back through the callback
    // below, which writes into view, so the layout must still exist when it runs.
    override fun initView() {
        userId = WDApplication.getShare().getString("userId", "")
        view.mLinearLayout.setOnClickListener(this)
        view.assessment.setOnClickListener(this)
        view.blood.setOnClickListener(this)
        view.blood_fat.setOnClickListener(this)
        val mHealthLatestRecordPresenter = HealthLatestRecordPresenter(object : DataCall<HealthLatestRecordBean>{
            override fun success(data: HealthLatestRecordBean?, args: List<Any>) {
                // The picture path is appended to NetworkManager.imageUrl with no emptiness check,
                // unlike the text fields that follow.
                view.mSimpleDraweeView.setImageURI(NetworkManager.imageUrl + data?.picture)
                // Each field below replaces the layout's text only when it is non-empty, so a
                // missing value leaves the earlier text in place.
                if (!StringUtils.isEmpty(data?.username)){
                    view.username.text=data?.username
                }
                if (!StringUtils.isEmpty(data?.sex)){
                    view.sex.text=data?.sex
                }
                if (!StringUtils.isEmpty(data?.age)){
                    // Units are appended to the raw value; for example, age "72" shows as "72岁",
                    // and height "165" in the next block shows as "165cm".
                    view.age.text=data?.age + "岁"
                }
                if (!StringUtils.isEmpty(data?.height)){
                    view.height1.text = data?.height + "cm"
                }
                if (!StringUtils.isEmpty(data?.weight)){
                    view.weight1.text = data?.weight + "kg"
                }
                if (!StringUtils.isEmpty(data?.diseaseHistory)){
                    view.diseaseHistory.text = data?.diseaseHistory
                }
                if (!StringUtils.isEmpty(data?.medicationHistory)){
                    view.medicationHistory.text = data?.medicationHistory
                }
                if (!StringUtils.isEmpty(data?.allergyHistory)){
                    view.allergyHistory.text = data?.allergyHistory
                }
                if (!StringUtils.isEmpty(data?.elderevalLevel)){
                    view.elderevalLevel.text = data?.elderevalLevel
                }
                if (!StringUtils.isEmpty(data?.nursingLevel)){
                    view.nursingLevel.text = data?.nursingLevel
                }
                if (!StringUtils.isEmpty(data?.systolicpressure)){
                    view.systolicpressure.text =data?.systolicpressure
                }
                if (!StringUtils.isEmpty(data?.diastolicpressure)){
                    view.diastolicpressure.text =data?.diastolicpressure
                }
                if (!StringUtils.isEmpty(data?.cholesterol)){
                    view.cholesterol.text =data?.cholesterol
                }
                if (!StringUtils.isEmpty(data?.triglyceride)){
                    view.triglyceride.text =data?.triglyceride
                }
                if (!StringUtils.isEmpty(data?.lowDensityLipoprotein)){
                    view.lowDensityLipoprotein.text =data?.lowDensityLipoprotein
                }
                if (!StringUtils.isEmpty(data?.highDensityLipoprotein)){
                    view.highDensityLipoprotein.text =data?.highDensityLipoprotein
                }
                if (!StringUtils.isEmpty(data?.relativeName)){
                    view.relativeName.text =data?.relativeName
                }
                if (!StringUtils.isEmpty(data?.glucose)){
                    view.glucose.text =data?.glucose
                }
                // An after-meal reading comes as glucosefull, with glucose empty.
                if (!StringUtils.isEmpty(data?.glucosefull)){
                    // Runs after the glucose assignment, so when both are non-empty glucosefull
                    // wins, and that is the value the blood click checks.
                    view.glucose.text =data?.glucosefull
                }

                // A new layout manager and adapter are set on every success, replacing any earlier
                // grid; two columns place the six tiles in three rows.
                view.mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
                val mList = ArrayList<ReportBean>()
                if (!StringUtils.isEmpty(data?.pedicureExamineNames)){
                    view.pedicureExamineNames.text =data?.pedicureExamineNames
                }
                if (!StringUtils.isEmpty(data?.eyeExamineNames)){
                    view.eyeExamineNames.text =data?.eyeExamineNames
                }

                // Vision is written only when both eyes have values; for example, right "1.0" and
                // left "0.8" give "右眼:1.0,左眼0.8".
                if (!StringUtils.isEmpty(data?.rightVision)&&!StringUtils.isEmpty(data?.leftVision)){
                    view.rightVision.text = "右眼:${data?.rightVision},左眼${data?.leftVision}"
                }

                // The order of adds sets the position the click listener uses: weight 0, balance
                // 1, heart-lung 2, muscle 3, flexibility 4, intelligence 5. Each tile falls back
                // to "未检测" as its parameter when its source field is empty.
                if (StringUtils.isEmpty(data?.weightType)){
                    mList.add(
                        ReportBean("体重 未检测", "未检测", R.mipmap.tz_icon)
                    )
                }else{
                    // This tile's emptiness is judged on weightType, while the parameter it shows
                    // is bmi.
                    mList.add(
                        ReportBean("体重 ${data?.weightType}", "${data?.bmi}", R.mipmap.tz_icon)
                    )
                }

                if (StringUtils.isEmpty(data?.normalValue5)){
                    mList.add(
                        ReportBean("平衡性", "未检测",R.mipmap.phc)
                    )
                }else{
                    mList.add(
                        ReportBean("平衡性", "${data?.normalValue5}", R.mipmap.phc)
                    )
                }

                if (StringUtils.isEmpty(data?.normalValue1)){
                    mList.add(
                        ReportBean("心肺适能", "未检测", R.mipmap.fb)
                    )
                }else{
                    mList.add(
                        ReportBean("心肺适能", "${data?.normalValue1}", R.mipmap.fb)
                    )
                }

                // normalValue2 feeds the muscle tile, which sits at position 3 and opens
                // ManualReportActivity.
                if (StringUtils.isEmpty(data?.normalValue2)){
                    mList.add(
                        ReportBean("肌肉适能", "未检测", R.mipmap.jrpd)
                    )
                }else{
                    mList.add(
                        ReportBean("肌肉适能", "${data?.normalValue2}", R.mipmap.jrpd)
                    )
                }
                // An empty normalValue3 shows "未检测", so this tile matches the no-data check and
                // does not open its report on tap.
                if (StringUtils.isEmpty(data?.normalValue3)){
                    mList.add(
                        ReportBean("柔韧性", "未检测", R.mipmap.rrx)
                    )
                }else{
                    mList.add(
                        ReportBean("柔韧性", "${data?.normalValue3}", R.mipmap.rrx)
                    )
                }
                if (StringUtils.isEmpty(data?.intelligenceAssessment)){
                    mList.add(
                        ReportBean("智力测评", "未检测", R.mipmap.zl)
                    )
                }else{
                    mList.add(
                        ReportBean("智力测评", "${data?.intelligenceAssessment}", R.mipmap.zl)
                    )
                }


                // activity!! requires the fragment to still be attached when the response arrives.
                val adapter = ReporAdapter(activity!!)
                view.mRecyclerView.adapter = adapter
                adapter.setData(mList)
                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ReportBean> {
                    override fun onItemClick(item: ReportBean, position: Int) {
                        // Matching is by position, not by title, so inserting or reordering tiles
                        // above would send taps to the wrong screen; for example, tapping the
                        // fourth tile (position 3) opens ManualReportActivity.
                        when (position) {

                            0 -> {
                                // The parameter is "未检测" when the tile's source field was empty;
                                // for this tile that field is weightType, not bmi.
                                if (item.parameter != "未检测") {
                                    intent(WeightReportActivity::class.java, userId)
                                }
                            }
                            1 -> {
                                if (item.parameter != "未检测") {
                                    intent(BalanceReportActivity::class.java, userId)
                                }
                            }
                            2 -> {
                                if (item.parameter != "未检测") {
                                    intent(HeartLungReportActivity::class.java, userId)
                                }
                            }
                            3 -> {
                                if (item.parameter != "未检测") {
                                    intent(ManualReportActivity::class.java, userId)
                                }
                            }

                            4 -> {
                                if (item.parameter != "未检测") {
                                    intent(FlexibilityReportActivity::class.java, userId)
                                }
                            }
                            5 -> {
                                if (item.parameter != "未检测") {
                                    intent(IntelligenceReportActivity::class.java, userId)
                                }
                            }
                        }
                    }
                })
            }

            // Only a "401" code gives feedback, a login prompt; any other failure leaves the page
            // showing its layout defaults.
            override fun fail(e: ApiException, args: List<Any>) {
                if (e.code.equals("401")){
                    ToastUtils.show("请先登陆!")
                }
            }
        })
        // The !! relies on the assignment at the top of initView; one request is sent per initView
        // call.
        mHealthLatestRecordPresenter.reqeust(userId!!)

    }

    // Fixed page name for this screen, the same text as the class comment.
    override fun getPageName(): String {
        return "健康报告"
    }

}
