/*
 * Shows a weight report built from two independent requests started in initView. The
 * BloodPresenter callback writes height, weight, BMI and entry time into labels, picks a thin,
 * normal or heavy message, stores the BMI in bmi and converts it to a seek bar position for
 * setSize. setSize tints the thumb from bmi, installs a listener that keeps the value label above
 * the thumb, sets the progress and blocks touches. The bar is therefore display-only. getData's
 * request fills three HTML text blocks.
 */
package com.belbenia.rrmmp.open_my.activity.report

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.belbenia.common.bean.BloodBean
import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.BloodPresenter
import com.belbenia.rrmmp.open_my.presenter.MeMemberTestByCategoryPresenter
import com.hjq.toast.ToastUtils

class WeightReportActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_weight_report
    }

    /**
     * Starts at 0.0 and is set only by a successful BloodPresenter response. setSize reads this
     * field, not its argument, to pick the tint, so it must be assigned before setSize runs.
     */
    var bmi :Double = 0.0
    override fun initView() {
        BloodPresenter(object : DataCall<BloodBean> {
            override fun success(data: BloodBean?, args: List<Any>) {
                // Throws if the response or its bmi is null, so everything below may assume bmi
                // holds the fetched value.
                bmi=data?.bmi!!
                findViewById<TextView>(R.id.height).setText("身高：${data?.height}cm")
                findViewById<TextView>(R.id.weight).setText("体重：${data?.weight}kg")
                findViewById<TextView>(R.id.bmi).setText("BMI：${data?.bmi}")
                findViewById<TextView>(R.id.enterTime).setText(data?.enterTime.toString())
                // The two bounds count as normal: 18.8 and 23.9 both fall through to the last
                // branch, matching the inclusive range used for the position below.
                if(data?.bmi!!<18.8){
                    findViewById<TextView>(R.id.textView).setText("您的体重偏瘦")
                }else if(data?.bmi!!>23.9){
                    findViewById<TextView>(R.id.textView).setText("您的体重偏胖")
                }else{
                    findViewById<TextView>(R.id.textView).setText("恭喜您的体重正常")
                }
                // Map the BMI onto the seek bar: under 0-30, normal 30-70, over from 70
                var position :Number=0
                if(bmi>=18.8&&bmi<=23.9) {
                    // Normal band stretched over 40 units. For example, bmi 21.35 gives 30 + (2.55
                    // / 5.1) * 40 = 50, the middle of the bar.
                    position = 30+((bmi)-18.8)/(23.9-18.8)*40
                }else if(bmi<18.8){
                   // Scales 0..18.8 onto 0..30. For example, bmi 9.4 gives 15.
                   position = ((bmi)/18.8)*30
                }else if(bmi>23.9){
                   // Each 16.1 BMI above 23.9 adds 30. For example, bmi 40 gives 100, and anything
                   // above 40 gives more than 100.
                   position = ((bmi)-23.9)/16.1*30+70
                }
                // toInt in setSize truncates, so a position of 49.9 becomes progress 49.
                setSize(position.toDouble())
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust("0402")

        // Runs alongside the BMI request; the two responses may arrive in either order because
        // they write to different views.
        getData()
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("体重报告")
    }




    fun setSize(size :Double){
        //自定义小方块
        if(bmi<18.8){
            findViewById<SeekBar>(R.id.mSeekBar).getThumb().setColorFilter(Color.parseColor("#FFEEAD"), PorterDuff.Mode.SRC_ATOP)
        }else if(bmi>23.9){
            findViewById<SeekBar>(R.id.mSeekBar).getThumb().setColorFilter(Color.parseColor("#F38181"), PorterDuff.Mode.SRC_ATOP)

        }else{
            findViewById<SeekBar>(R.id.mSeekBar).getThumb().setColorFilter(Color.parseColor("#96CEB4"), PorterDuff.Mode.SRC_ATOP)

        }
        // Registered before setProgress below, so the programmatic progress change also positions
        // and fills the value label.
        findViewById<SeekBar>(R.id.mSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //textView 设置 动画
                findViewById<TextView>(R.id.text).setText("$bmi")
                // post defers the math to a later main-thread message, after the bar has had a
                // chance to be laid out, so getWidth is not read as 0 during initView.
                findViewById<SeekBar>(R.id.mSeekBar).post {
                    //seekBar的宽度
                    //textView左边距离原始位置
                    //seekBar目前所在的位置
                    val seekBarLeft = findViewById<SeekBar>(R.id.mSeekBar).getX()+(progress * (findViewById<SeekBar>(R.id.mSeekBar).getWidth()
                            - (findViewById<SeekBar>(R.id.mSeekBar).getThumbOffset() * 2)) / findViewById<SeekBar>(R.id.mSeekBar).getMax()
                            + findViewById<SeekBar>(R.id.mSeekBar).getThumbOffset() /2)
                    //移动文字框
                    val mText=findViewById<TextView>(R.id.text)
                    mText.setX(seekBarLeft)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        //初始值
        findViewById<SeekBar>(R.id.mSeekBar).setProgress(size.toInt())

        // Returning true consumes every touch, so the user cannot drag the thumb; progress changes
        // only through setProgress.
        findViewById<SeekBar>(R.id.mSeekBar).setOnTouchListener(object :View.OnTouchListener {
            //事件
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //return false 为可拖动 反之
                return true
            }

        });
    }

    fun getData(){
        MeMemberTestByCategoryPresenter(object : DataCall<MeMemberTestByCategory> {
            override fun success(data: MeMemberTestByCategory?, args: List<Any>) {
                // Html.fromHtml turns the markup in each returned string into styled text before
                // display.
                findViewById<TextView>(R.id.suggestion).setText(Html.fromHtml(data?.suggestion))
                findViewById<TextView>(R.id.describe).setText(Html.fromHtml(data?.describe))
                findViewById<TextView>(R.id.damage).setText(Html.fromHtml(data?.damage))
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust("4")
    }

    override fun destoryData() {
    }
}
