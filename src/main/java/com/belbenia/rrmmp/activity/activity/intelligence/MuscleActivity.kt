/*
 * Screen that shows test item "2" and runs a minutes:seconds stopwatch driven by two checkboxes.
 * Checking chebox2 starts a Timer whose background task works out the elapsed seconds once a
 * second and posts mm:ss to startTimehandler, which writes time_Text on the main thread.
 * Unchecking chebox2 pauses the run, keeps the last time shown and reveals the button that opens
 * ManualActivity. Clicking a checked chebox resets everything to 00:00. destoryData cancels the
 * timer and drops queued ticks.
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
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.BaTestMatterVoPresenter
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_muscle.*

import java.text.DecimalFormat
import java.util.Timer
import kotlin.concurrent.timerTask

class MuscleActivity : WDActivity() {
    /**
     * elapsedRealtime at the start of the current run, or 0 when no run is active.
     */
    var baseTimer: Long = 0
    /**
     * Null when no stopwatch is running; each start builds a new Timer.
     */
    var timer: Timer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_muscle
    }

    override fun initView() {
        BaTestMatterVoPresenter(object : DataCall<BaTestMatterVo> {
            override fun success(data: BaTestMatterVo?, args: List<Any>) {
                LogeUtils.e(gson.toJson(data))
                Glide.with(this@MuscleActivity)
                    .load(NetworkManager.getImageUrl() + data?.picture)
                    .into(mImageView)
                mTextView.text = data?.describe
            }

            override fun fail(e: ApiException, args: List<Any>) {

            }
        }).reqeust("2")
        chebox2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                startTime()
                // Setting isChecked in code does not fire chebox's click listener, so chebox just
                // mirrors that a run was started.
                chebox.isChecked = true
            } else {
                stop2()
                button.visibility = View.VISIBLE
            }
        }
        chebox.setOnClickListener {
            // The click has already toggled the box, so turning it on is undone here; chebox can
            // only become checked through chebox2.
            if (chebox.isChecked) {
                chebox.isChecked = false


            } else {
                // Clearing chebox2 runs stop2 and shows the button, the button is then hidden
                // again, and stop also resets the display.
                chebox2.isChecked = false
                button.visibility = View.GONE
                stop()
            }
        }
        button.setOnClickListener {
            intent(ManualActivity::class.java)
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so timer-thread text lands on the UI.
     */
    var startTimehandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            time_Text.text = msg?.obj.toString()
        }
    }

    fun startTime() {
        timer = Timer()
        baseTimer = SystemClock.elapsedRealtime()
        timer?.scheduleAtFixedRate(timerTask {
            val time = (SystemClock.elapsedRealtime() - baseTimer) / 1000

            // hours are formatted but not shown
            DecimalFormat("00").format(time / 3600)
            // For 3725 s, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, giving 02:05; hours are dropped.
            var minuteString: String = DecimalFormat("00").format(time % 3600 / 60)
            var second: String = DecimalFormat("00").format(time % 60)
            val message = Message()
            message.obj = "$minuteString:$second"
            startTimehandler.sendMessage(message)
        }, 0, 1000)
    }

    fun stop() {
        timer?.cancel()
        timer = null
        baseTimer = 0
        time_Text.text = "00:00"
    }

    /**
     * Same as stop but leaves the last time on screen, which is used when pausing.
     */
    fun stop2() {
        timer?.cancel()
        timer = null
        baseTimer = 0
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("肌肉适能")
        BackView.onActivity(this)
    }

    override fun destoryData() {
        stop2()
        // Removes ticks already queued so none of them write to time_Text after teardown.
        startTimehandler.removeCallbacksAndMessages(null)
    }
}
