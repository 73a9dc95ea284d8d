/*
 * Runs a balance test screen. It loads a test item's picture and description, times the user with
 * a stopwatch driven by two check boxes, and submits the elapsed whole seconds as the result. A
 * java.util.Timer ticks every second on its own thread and posts "mm:ss" text through a Handler to
 * the main thread. baseTimer holds the start time while running and the elapsed milliseconds after
 * a pause. The submit button sends that value. destoryData cancels the timer and drops any pending
 * tick messages.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.View
import com.bumptech.glide.Glide
import com.belbenia.common.bean.BaTestMatterVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.BaTestMatterVoPresenter
import com.belbenia.rrmmp.activity.presenter.TestModuleByScorePresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.BalanceReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_balance.*
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

class BalanceActivity : WDActivity() {
    override fun getLayoutId(): Int = R.layout.activity_balance

    override fun initView() {
        // Checking chebox2 starts timing and checks chebox. Unchecking it pauses, keeps the shown
        // time and reveals the submit button.
        chebox2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                startTime()
                chebox.isChecked = true
            }else{
                stop2()
                button.visibility=View.VISIBLE
            }
        }
        chebox.setOnClickListener {
            // A click on an unchecked chebox is undone, so chebox only becomes checked through
            // chebox2. Unchecking it resets everything.
            if (chebox.isChecked){
                chebox.isChecked = false
            }else{
                // Unchecking chebox2 fires its listener, which runs stop2 and shows the button.
                // That is why the button is hidden after this line and stop then zeroes baseTimer.
                chebox2.isChecked=false
                button.visibility=View.GONE
                stop()
            }
        }
        button.setOnClickListener {
            // Valid after stop2 has turned baseTimer into elapsed ms. For example, 12,345 ms is
            // sent as 12.
            val time: Int = (baseTimer/1000).toInt()
            setPresenter(time)
        }
        // Requests test item "5", the same id later sent with the score. The picture path is
        // appended to the image base URL.
        BaTestMatterVoPresenter(object :DataCall<BaTestMatterVo>{
            override fun success(data: BaTestMatterVo?, args: List<Any>) {
                Glide.with(this@BalanceActivity).load(NetworkManager.getImageUrl()+data?.picture).into(mImageView)
                mTextView.text=data?.describe
            }

            override fun fail(e: ApiException, args: List<Any>) {
            }
        }).reqeust("5")
    }

    fun setPresenter( time:Int) {

        // On success this opens the report screen. On failure it toasts the API message.
        TestModuleByScorePresenter(object : DataCall<String>{
            override fun success(data: String?, args: List<Any>) {
                intent(BalanceReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust("5",time.toString())

    }

    override fun destoryData() {
        // Cancelling the timer and removing queued messages keeps late ticks from writing to
        // time_Text after teardown.
        timer?.cancel()
        timer=null
        startTimehandler.removeCallbacksAndMessages(null)
    }
    override fun onResume() {
        super.onResume()
        BackView.setTitle("平衡性")
        BackView.onActivity(this);
    }


     /**
      * The start time (elapsedRealtime) while running, elapsed ms after stop2, and 0 after stop.
      */
     var baseTimer = 0L

    var timer:Timer? = null
    /**
     * Timer ticks run off the main thread, so they hand their text to this Handler, which updates
     * the view.
     */
    var startTimehandler: Handler = object: Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            time_Text.text=msg?.obj.toString()
        }
    }

    /**
     * 开始计时方法
     */
    fun startTime() {
        timer= Timer()
        // Each start overwrites baseTimer, so resuming after a pause counts from zero again.
        baseTimer=SystemClock.elapsedRealtime()
        // The first tick runs at once, then every 1000 ms.
        timer?.scheduleAtFixedRate(object : TimerTask(){
            override fun run() {
            // For example, 3725 s gives mm "02" and ss "05". Hours are not shown, so the display
            // wraps to 00:00 after each hour.
            val useTime=(SystemClock.elapsedRealtime() - baseTimer) / 1000
            val hh: String = DecimalFormat("00").format(useTime / 3600)
            val mm: String = DecimalFormat("00").format(useTime % 3600 / 60)
            val ss: String = DecimalFormat("00").format(useTime % 60)
            var timeStr = mm + ":" + ss
            val msg =Message()
            msg.obj=timeStr
            startTimehandler.sendMessage(msg)
            }
        },0,1000)
    }

    /**
     * 停止计时以及重置时间
     */
    fun stop() {
        timer?.cancel()
        timer=null
        // With baseTimer at 0, a submit would send 0 seconds.
        baseTimer=0L
        time_Text.text = "00:00"
    }

    /**
     * 停止计时，不重置显示的时间
     */
    fun stop2() {
        timer?.cancel()
        timer=null
        // Converts the start time to elapsed ms. For example, a start of 50,000 and a current time
        // of 62,345 give 12,345.
        baseTimer=SystemClock.elapsedRealtime()-baseTimer
    }
}
