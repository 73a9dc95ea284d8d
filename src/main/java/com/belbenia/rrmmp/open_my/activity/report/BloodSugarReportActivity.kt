/*
 * Shows a blood glucose report. initView starts one request that picks which glucose field to use,
 * classifies the reading and positions a read-only seek bar. isBlood writes three content codes
 * into describe, damage and suggestion. setIndex then sends those codes in a second request and
 * matches the returned items back to them to fill and reveal three text sections. So setIndex must
 * run after isBlood has set the codes, and setSize relies on getData having set glucosefull first.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import com.belbenia.common.bean.BloodBean
import com.belbenia.common.bean.listMicrocodeByMicroIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.BloodPresenter
import com.belbenia.rrmmp.open_my.presenter.MicrocodeByMicroIdsPresenter
import kotlinx.android.synthetic.main.activity_blood_sugar_report.*

class BloodSugarReportActivity : WDActivity() {
    // Content codes written by isBlood and sent by setIndex; an empty string means that section
    // has no code.
    var describe = ""
    var damage = ""
    var suggestion = ""
    var glucosefull = ""
    var E = 4
    override fun getLayoutId(): Int {
        return R.layout.activity_blood_sugar_report
    }

    override fun initView() {
        getData()


    }

    @SuppressLint("SetTextI18n")
    fun setSize(size: Double) {
        // Picks one of three thumb tints using the same 3.9 and 6.1 bounds that getData uses for
        // its progress bands.
        if (glucosefull.toDouble() < 3.9) {
            mSeekBar.thumb.setColorFilter(Color.parseColor("#FFEEAD"), PorterDuff.Mode.SRC_ATOP)
        } else if (glucosefull.toDouble() > 6.1) {
            mSeekBar.thumb.setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)
        } else {
            mSeekBar.thumb.setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)

        }
        // The listener is attached before progress is set on the next lines, so the progress
        // change positions the label.
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text.text = glucosefull
                // Keep the value label positioned above the thumb
                mSeekBar.post {
                    // Runs inside post so that width and thumbOffset are read later on the UI
                    // thread. The sum is integer maths: with width 500, thumbOffset 20 and max
                    // 100, a progress of 50 gives 50*460/100 = 230, and the label's x becomes the
                    // bar's x plus 230 plus 10.
                    val i = progress * (mSeekBar.width - 2 * mSeekBar.thumbOffset) / mSeekBar.max
                    text.x = mSeekBar.x + i + mSeekBar.thumbOffset / 2
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // toInt truncates, so 49.9 becomes progress 49.
        mSeekBar.progress = size.toInt()
        // Consume all touches so the bar is display-only
        mSeekBar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
    }


    @SuppressLint("SetTextI18n")
    fun getData() {
        BloodPresenter(object : DataCall<BloodBean> {
            override fun success(data: BloodBean?, args: List<Any>) {
                // An entry class of "1" reads the glucose field and any other value reads
                // glucosefull. The same class string is passed on to isBlood to pick its
                // thresholds.
                if(data?.glucoseentercls.equals("1")){
                    glucosefull = data?.glucose.toString()
                }else{
                    glucosefull = data?.glucosefull.toString()
                }
                enterTime.text = data?.enterTime.toString()
                if (!StringUtils.isEmpty(glucosefull)) {
                    isBlood(glucosefull.toDouble(),data?.glucoseentercls.toString())
                    var glucosefull2 = glucosefull.toDouble()
                    // Map the glucose value onto the seek bar's progress scale
                    var i: Double = 0.0
                    // Splits the bar into bands: 0–30 below 3.9, 30–70 for 3.9–6.1, and 70 and up
                    // above that. For example, 5.0 gives 30 + 1.1/2.2*40 = 50, and 1.95 gives
                    // 30*0.5 = 15.
                    if (glucosefull2 >= 3.9 && glucosefull2 <= 6.1) {
                        i = 30 + (glucosefull2.minus(3.9)) / (6.1.minus(3.9)) * 40
                    } else if (glucosefull2 < 3.9) {
                        i = 30 * (glucosefull2 / 3.9)
                    } else if (glucosefull2 > 6.1) {
                        // Above 6.1 the added amount is scaled by 30, so 12.0 gives 100.
                        i = 70 + (glucosefull2.minus(6.1) / 5.9 * 30)
                    }
                    setSize(i)
                }

            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e(e.displayMessage)
            }


        }).reqeust("0202")


    }

    @SuppressLint("SetTextI18n")
    fun isBlood(glucosefull: Double,typeview : String) {
        // Type "2" uses the bands above 11.1, 7.8–11.1 and below 7.8. Every other type uses the
        // bands above 7.0, 6.1–7.0, 3.9–6.1 and the rest. In the second set, 6.1 itself gets the
        // slightly-high result because the 6.1..7.0 range is tested first.
        if(typeview == "2") {
            if (glucosefull > 11.1) {
                describe = "0211"
                damage = "0212"
                suggestion = "0213"
                blood.text = "您的血糖明显偏高"
            } else if (glucosefull >= 7.8 && glucosefull < 11.1) {
                describe = "0211"
                damage = "0222"
                suggestion = "0223"
                blood.text = "您的血糖轻微偏高"
            } else if(glucosefull < 7.8){
                describe = "0231"
                damage = ""
                suggestion = ""
                blood.text = "恭喜您血糖正常"
            }
        }else {
            if (glucosefull > 7.0) {
                describe = "0211"
                damage = "0212"
                suggestion = "0213"
                blood.text = "您的血糖明显偏高"
            } else if (glucosefull in 6.1..7.0) {
                describe = "0211"
                damage = "0222"
                suggestion = "0223"
                blood.text = "您的血糖轻微偏高"
            } else if (glucosefull <= 6.1 && glucosefull > 3.9) {
                describe = "0231"
                damage = ""
                suggestion = ""
                blood.text = "恭喜您血糖正常"
            } else {
                blood.text = "您的血糖偏低"
                aLinearLayout.visibility = View.VISIBLE
                bLinearLayout.visibility = View.VISIBLE
                cLinearLayout.visibility = View.VISIBLE
            }
        }
        // Each call, whichever branch ran, starts the second request using the codes that are
        // current at this point.
        setIndex()
    }

    @SuppressLint("SetTextI18n")
    fun setIndex() {
        MicrocodeByMicroIdsPresenter(object : DataCall<List<listMicrocodeByMicroIdsBean>> {
            override fun success(data: List<listMicrocodeByMicroIdsBean>?, args: List<Any>) {

                // data!! throws if the response is null. The else-if chain lets each item fill at
                // most one section, in the order describe, damage, suggestion.
                data!!.forEach {
                    if (it.microId.equals(describe)) {
                        aLinearLayout.visibility = View.VISIBLE
                        zhibiao.text = Html.fromHtml(it.content)
                    } else if (it.microId.equals(damage)) {
                        bLinearLayout.visibility = View.VISIBLE
                        dqzb.text = Html.fromHtml(it.content)
                    } else if (it.microId.equals(suggestion)) {
                        cLinearLayout.visibility = View.VISIBLE
                        shch.text = Html.fromHtml(it.content)
                    }
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // Logs the three codes joined together before the error message, so the request
                // that failed can be seen.
                LogeUtils.e(describe+damage+suggestion)
                LogeUtils.e(e.displayMessage)

            }

        }).reqeust(describe, damage, suggestion)
    }

    override fun destoryData() {
    }
}
