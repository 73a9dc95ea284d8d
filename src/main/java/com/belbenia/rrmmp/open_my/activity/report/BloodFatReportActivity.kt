/*
 * Fetches a blood-lipid report and shows each of four readings on a read-only seek bar whose thumb
 * colour marks the reading's band and whose label follows the thumb. getData() requests the
 * readings and stores them as strings in the fields. It then converts each reading to a banded
 * progress value and calls the four bar setters, which read those fields for colour and label
 * text. isBlood() fills three content ids from the cholesterol and triglyceride levels, and
 * setIndex() sends those ids in a second request and shows the matching text sections. The fields
 * must be filled before the bar setters run, and isBlood() must run before setIndex(); the success
 * callback keeps this order.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Html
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
import kotlinx.android.synthetic.main.activity_blood_fat_report.*

class BloodFatReportActivity : WDActivity() {
    var cholesterol=""
    var triglyceride=""
    var lowDensityLipoprotein=""
    var highDensityLipoprotein=""
    // Content ids chosen by isBlood() and sent by setIndex(); they stay empty when no branch of
    // isBlood() matches.
    var describe=""
    var damage=""
    var suggestion=""
    // Loading starts as soon as the view is set up; the bars show nothing until the first request
    // succeeds.
    override fun initView() {
        getData()
    }

    // size is the precomputed progress, while the colour and label come from the raw cholesterol
    // field: below 2.8 one colour, above 5.17 another, and the in-range colour from 2.8 to 5.17
    // inclusive.
    fun cholesterol(size: Double) {
        if(cholesterol.toDouble()<2.8){
            mSeekBar.thumb.setColorFilter(Color.parseColor("#FFEEAD"), PorterDuff.Mode.SRC_ATOP)
        }else if(cholesterol.toDouble()>5.17){
            mSeekBar.thumb.setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)
        }else{
            mSeekBar.thumb.setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)
        }
        // The listener is attached before progress is set so that the progress change triggers it
        // and places the label; SeekBar calls onProgressChanged only when the value actually
        // changes, so a progress equal to the current one leaves the label unset.
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text.text =cholesterol.toString()
                // Posting defers the position maths until the bar has been laid out and has a
                // width. Example with integer arithmetic: width 600, thumbOffset 20, max 100,
                // progress 50 gives 50*560/100 = 280, so the label x becomes bar x + 280 + 10.
                mSeekBar.post(object :Runnable{
                    override fun run() {
                        val offset = progress * (mSeekBar.width - 2 * mSeekBar.thumbOffset) / mSeekBar.max
                        text.x = mSeekBar.x + offset + mSeekBar.thumbOffset / 2
                    }
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // toInt() truncates, so 50.25 becomes progress 50.
        mSeekBar.progress = size.toInt()
        // Returning true consumes every touch, so the bar is display-only and cannot be dragged.
        mSeekBar.setOnTouchListener { _, _ ->
            true
        }
    }

    // Same pattern as cholesterol(): the colour bands on the raw triglyceride field switch at 0.56
    // and 1.7.
    fun triglyceride(size: Double) {
        LogeUtils.e(size.toString())
        if(triglyceride.toDouble()<0.56){
            mSeekBar2.thumb.setColorFilter(Color.parseColor("#FFEEAD"), PorterDuff.Mode.SRC_ATOP)
        }else if(triglyceride.toDouble()>1.7){
            mSeekBar2.thumb.setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)
        }else{
            mSeekBar2.thumb.setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)
        }
        mSeekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text2.text =triglyceride
                mSeekBar2.post(object :Runnable{
                    override fun run() {
                        val offset = progress * (mSeekBar2.width - 2 * mSeekBar2.thumbOffset) / mSeekBar2.max
                        text2.x = mSeekBar2.x + offset + mSeekBar2.thumbOffset / 2
                    }
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        mSeekBar2.progress = size.toInt()
        mSeekBar2.setOnTouchListener { _, _ ->
            true
        }
    }

    // LDL has only two colour states: above 3.11 one colour, otherwise the in-range colour.
    fun lowProtein(size: Double) {
        if(lowDensityLipoprotein.toDouble()>3.11){
            mSeekBar3.thumb.setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)
        }else{
            mSeekBar3.thumb.setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)
        }
        mSeekBar3.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text3.text =lowDensityLipoprotein
                mSeekBar3.post(object :Runnable{
                    override fun run() {
                        val offset = progress * (mSeekBar3.width - 2 * mSeekBar3.thumbOffset) / mSeekBar3.max
                        text3.x = mSeekBar3.x + offset + mSeekBar3.thumbOffset / 2
                    }
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        mSeekBar3.progress = size.toInt()
        mSeekBar3.setOnTouchListener { _, _ ->
            true
        }
    }

    // HDL colour bands switch at 0.9 and 1.55; the label shows the raw HDL text.
    fun highProtein(size: Double) {
        if(highDensityLipoprotein.toDouble()<0.9){
            mSeekBar4.thumb.setColorFilter(Color.parseColor("#FFEEAD"), PorterDuff.Mode.SRC_ATOP)
        }else if(highDensityLipoprotein.toDouble()>1.55){
            mSeekBar4.thumb.setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)
        }else{
            mSeekBar4.thumb.setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)

        }



        mSeekBar4.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                text4.text =highDensityLipoprotein
                mSeekBar4.post(object :Runnable{
                    override fun run() {
                        val offset = progress * (mSeekBar4.width - 2 * mSeekBar4.thumbOffset) / mSeekBar4.max
                        text4.x = mSeekBar4.x + offset + mSeekBar4.thumbOffset / 2
                    }
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        mSeekBar4.progress = size.toInt()
        mSeekBar4.setOnTouchListener { _, _ ->
            true
        }
    }

    // Requests the report with the fixed code "0302". On failure it only logs the message, so the
    // bars and texts keep their layout defaults.
    fun getData() {
        BloodPresenter(object : DataCall<BloodBean> {
            override fun fail(e: ApiException, args: List<Any>) {
               LogeUtils.e(e.displayMessage)
            }

            override fun success(data: BloodBean?, args: List<Any>) {
                // toString() on a nullable value turns a missing reading into the text "null"
                // rather than an empty string.
                cholesterol=data?.cholesterol.toString()
                triglyceride=data?.triglyceride.toString()
                lowDensityLipoprotein=data?.lowDensityLipoprotein.toString()
                highDensityLipoprotein=data?.highDensityLipoprotein.toString()
                enterTime.text=data?.enterTime.toString()
                if(!StringUtils.isEmpty(cholesterol)
                    &&!StringUtils.isEmpty(triglyceride)
                    &&!StringUtils.isEmpty(lowDensityLipoprotein)
                    &&!StringUtils.isEmpty(highDensityLipoprotein)){
                    // isBlood() runs first so that describe, damage and suggestion are set before
                    // setIndex() sends them at the end of this block.
                    isBlood(cholesterol!!.toDouble(),triglyceride!!.toDouble(),lowDensityLipoprotein!!.toDouble(),highDensityLipoprotein!!.toDouble())
                    var columnTotalCHO = 0.0
                    var columnTotalTriglycerides = 0.0
                    var columnTotalLDL = 0.0
                    var columnTotalHDL = 0.0

                    // Maps cholesterol onto seek-bar progress in three bands: below 2.8 covers
                    // 0..30, 2.8..5.17 covers 30..70 (2.37 is the band width), above 5.17 adds at
                    // most 30 to 70. Example: 4.0 gives (4.0-2.8)/2.37*40+30 ≈ 50.25.
                    columnTotalCHO = when{
                        (cholesterol!!.toDouble()>=2.8 && cholesterol!!.toDouble()<=5.17) -> {
                            (cholesterol!!.toDouble() - 2.8)/2.37*40+30
                        }
                        // Example: 1.4 gives 1.4/2.8*30 = 15.
                        cholesterol!!.toDouble()<2.8 ->{
                            cholesterol!!.toDouble()/2.8*30
                        }
                        // The upper band spans 5.17 to 12.0 over 70..100: 12.0 gives 100, and
                        // larger readings give more than 100.
                        cholesterol!!.toDouble()>5.17 ->{
                            (cholesterol!!.toDouble() - 5.17)/6.83*30+70
                        }
                        else ->{
                            // Reached only for NaN, which fails every comparison above, and maps
                            // it to 0.
                            0.0
                        }
                    }

                    // Triglyceride bands: below 0.56 maps to 0..30, 0.56..1.7 to 30..70 (1.14
                    // wide), 1.7..3.0 to 70..100. Example: 1.13 gives 0.57/1.14*40+30 = 50.
                    columnTotalTriglycerides = when{
                        (triglyceride!!.toDouble()>=0.56 && triglyceride!!.toDouble()<=1.7) -> {
                            (triglyceride!!.toDouble() - 0.56)/1.14*40+30
                        }
                        triglyceride!!.toDouble()<0.56 ->{
                            triglyceride!!.toDouble()/0.56*30
                        }
                        triglyceride!!.toDouble()>1.7 ->{
                            (triglyceride!!.toDouble() - 1.7)/1.3*30+70
                        }
                        else ->{
                            0.0
                        }
                    }


                    // LDL has two bands only: up to 3.12 fills 0..70 linearly, above it adds at
                    // most 30 to 70. Example: 2.0 gives 2.0/3.12*70 ≈ 44.87. The thumb colour in
                    // lowProtein() switches at 3.11, not 3.12.
                    columnTotalLDL = if(lowDensityLipoprotein!!.toDouble()>3.12){
                        (lowDensityLipoprotein!!.toDouble()-3.12)/6.88*30+70
                    }else{
                        // The branch above spreads 3.12..10.0 over 70..100, so 10.0 gives 100 and
                        // larger readings pass it.
                        lowDensityLipoprotein!!.toDouble()/3.12*70
                    }

                    columnTotalHDL = when{
                        // HDL bands match triglycerides: 0.9..1.55 covers 30..70 (0.65 wide) and
                        // below 0.9 is scaled into 0..30.
                        highDensityLipoprotein!!.toDouble()>=0.9 && highDensityLipoprotein!!.toDouble()<=1.55 -> {
                            (highDensityLipoprotein!!.toDouble() - 0.9)/0.65*40+30
                        }
                        highDensityLipoprotein!!.toDouble()<0.9 ->{
                            highDensityLipoprotein!!.toDouble()/0.9*30
                        }
                        // The upper band spans 1.55..3.0 for 70..100; example: 2.275 gives
                        // 0.725/1.45*30+70 = 85.
                        highDensityLipoprotein!!.toDouble()>1.55 ->{
                            (highDensityLipoprotein!!.toDouble() - 1.55)/1.45*30+70
                        }
                        else ->{
                            // As with the other readings, only NaN ends up here.
                            0.0
                        }
                    }

                    // Logs each raw reading beside its computed progress.
                    LogeUtils.e(cholesterol+"___"+String.format("%.2f",columnTotalCHO))
                    LogeUtils.e(triglyceride+"___"+String.format("%.2f",columnTotalTriglycerides))
                    LogeUtils.e(lowDensityLipoprotein+"___"+String.format("%.2f",columnTotalLDL))
                    LogeUtils.e(highDensityLipoprotein+"___"+String.format("%.2f",columnTotalHDL))
                    // Rounding to two decimals before the setter truncates can move a value up:
                    // 49.996 formats as "50.00" and gives progress 50, where toInt() alone would
                    // give 49.
                    cholesterol(String.format("%.2f",columnTotalCHO).toDouble())//胆固醇
                    triglyceride(String.format("%.2f",columnTotalTriglycerides).toDouble())//甘油三酯
                    lowProtein(String.format("%.2f",columnTotalLDL).toDouble())//低密度脂蛋白
                    highProtein(String.format("%.2f",columnTotalHDL).toDouble())//高密度脂蛋白
                    // Starts the second request only after isBlood() has set the ids.
                    setIndex()
                }

            }

        }).reqeust("0302")
    }

    // Chooses severity from cholesterol and triglycerides, checked in order so the markedly-high
    // cases win: cholesterol 6.5 with triglycerides 1.0 is rated markedly high. Both high levels
    // set the same id triple for their level. The last branch requires both readings above zero,
    // so a zero or negative reading leaves the ids and the message text unchanged.
    fun isBlood(CHOLESTEROL: Double, TRIGLYCERIDES: Double, LDL: Double, HDL: Double) {
        if(CHOLESTEROL>=6.19){
            describe="0311"
            damage="0312"
            suggestion="0313"
            blood.text="您的血脂明显偏高"
        }else if(TRIGLYCERIDES>=2.25){
            describe="0311"
            damage="0312"
            suggestion="0313"
            blood.text="您的血脂明显偏高"
        }else if(CHOLESTEROL>=5.18&&CHOLESTEROL<6.19){
            describe="0321"
            damage="0322"
            suggestion="0323"
            blood.text="您的血脂轻微偏高"

        }else if(TRIGLYCERIDES>=1.7&&TRIGLYCERIDES<2.25){
            describe="0321"
            damage="0322"
            suggestion="0323"
            blood.text="您的血脂轻微偏高"
        }else if(CHOLESTEROL>0.0&&TRIGLYCERIDES>0.0 &&CHOLESTEROL<5.18&&TRIGLYCERIDES<1.7){
            // The normal case clears damage and suggestion and sets only describe, so at most one
            // section can be matched later.
            describe="0331"
            damage=""
            suggestion=""
            blood.text="恭喜您血脂正常"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_fat_report
    }

    override fun destoryData() {
    }

    // Each returned entry whose microId equals describe, damage or suggestion makes its section
    // visible and renders its content as HTML. The else-if chain means an entry fills at most one
    // section, checked in that order, and a later matching entry overwrites an earlier one's text.
    // A null list throws on data!!, and failure is ignored, so the sections keep their layout
    // state.
    fun setIndex(){
        MicrocodeByMicroIdsPresenter(object :DataCall<List<listMicrocodeByMicroIdsBean>>{
            override fun success(data: List<listMicrocodeByMicroIdsBean>?, args: List<Any>) {
                for( bean in data!!){
                    if (bean.microId.equals(describe)){
                        aLinearLayout.visibility=View.VISIBLE
                        zhibiao.text=Html.fromHtml(bean.content)
                    }else if(bean.microId.equals(damage)){
                        bLinearLayout.visibility=View.VISIBLE
                        dqzb.text=Html.fromHtml(bean.content)
                    }else if(bean.microId.equals(suggestion)){
                        cLinearLayout.visibility=View.VISIBLE
                        shch.text=Html.fromHtml(bean.content)
                    }
                }

            }

            override fun fail(e: ApiException, args: List<Any>) {

            }

        }).reqeust(describe,damage,suggestion)
    }




}
