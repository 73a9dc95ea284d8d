/*
 * Runs the cardiorespiratory test screen. On setup it loads a picture and description through
 * BaTestMatterVoPresenter and wires two checkboxes to a 90-second CountDownTimer. chebox2 starts
 * the countdown unless one has already ticked, which is tracked by times. chebox cancels a running
 * countdown and resets the display. Both handlers can open popwind, a centered popup whose first
 * option opens HeartLungActivity. popOutShadow dims the window while that popup is shown and
 * restores it when it is dismissed.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belbenia.common.bean.BaTestMatterVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.BaTestMatterVoPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_heart.*

/**
 * 心肺测试
 */
class HeartActivity : WDActivity() {
    // Assigned only in startTime, so it must not be read before a first start; destoryData guards
    // with isInitialized.
    lateinit var timer: CountDownTimer
    // Set true by the first tick and set back to false only by the chebox handler, so it stays
    // true after the countdown finishes on its own.
    var times=false
    override fun getLayoutId(): Int {
        return R.layout.activity_heart
    }

    override fun initView() {
        // Requests test matter "1" and shows its picture, prefixed with the image base URL, and
        // its description; failures are ignored.
        BaTestMatterVoPresenter(object :DataCall<BaTestMatterVo>{
            override fun success(data: BaTestMatterVo?, args: List<Any>) {
                Glide.with(this@HeartActivity)
                    .load(NetworkManager.getImageUrl()+data?.picture)
                    .into(mImageView)
                mTextView.text=data?.describe
            }

            override fun fail(e: ApiException, args: List<Any>) {

            }


        }).reqeust("1")
        chebox2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (chebox2.isChecked){
                    chebox2.isChecked=false
                }else{
                    chebox2.isChecked=true
                }
                // When the countdown has ended the label reads 00:00, so a click at that point
                // offers the follow-up choices.
                if (time_Text.text.toString()=="00:00"){
                    popwind()
                }
                // times keeps a second timer from starting once one has ticked.
                if(!times){
                    startTime()
                }
            }
        })
        chebox.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The popup opens on every click, before any running countdown is stopped.
                popwind()
                chebox.isChecked=false
                if (times){
                    times=false
                    chebox2.isChecked=false;
                    stop()
                }

            }
        })


    }
    fun startTime() {
        // 90 seconds with one tick per second. onTick receives the remaining milliseconds: 75000
        // is 75 s, which is above 60, so it shows "01:15"; 45000 shows "00:45".
        timer=object :CountDownTimer(90*1000,1000){
            override fun onFinish() {
                // Every tick checks chebox, so this branch marks completion unless a chebox click
                // has cleared it.
                if (chebox.isChecked){
                    time_Text.text="00:00"
                    chebox2.isChecked=true
                }
            }

            override fun onTick(p0: Long) {
              chebox.isChecked=true
                times=true
                if (p0/1000>60){
                    time_Text.text="01:"+(p0/1000-60)
                }else{
                    time_Text.text="00:"+(p0/1000).toInt()
                }

            }

        }.start()
    }

    // Calls onFinish directly after cancel. The chebox handler has already unchecked chebox, so
    // that branch is skipped, and the label returns to the 90-second start value 01:30.
    fun stop(){
        timer.cancel()
        timer.onFinish()
        time_Text.text="01:30"
    }
    override fun onResume() {
        super.onResume()
        BackView.setTitle("心肺适能")
        BackView.onActivity(this)

    }

    override fun destoryData() {
        // Skips cancelling when startTime was never called.
        if (::timer.isInitialized) timer.cancel()
    }
    fun popwind() {
        val contentView: View =
            LayoutInflater.from(this).inflate(R.layout.balance_popwindow, null)
        //1.构造一个PopupWindow,参数依次是加载的View，宽高
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isFocusable = true // 设置PopupWindow可获得焦点
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable()) // 设置PopupWindow的背景
        popupWindow.isOutsideTouchable = true // 设置PopupWindow之外可以用户点击
        popupWindow.isTouchable = true // 设置popupWindow可点击


        //声明一个弹出框特效
        //定义弹出框的特效，Android已经内置好了一些动画效果。在PopupWindow中通过setAnimationStyle()对PopupWindow弹出框设置特效。
        popupWindow.animationStyle = R.style.mypopwindow_anim_style
        //2.在屏幕中央显示PopupWindow
       popupWindow.showAtLocation(contentView,Gravity.CENTER,0,0)

        //声明一个阴影
        popOutShadow(popupWindow)
        val aTextView = contentView.findViewById<TextView>(R.id.aTextView)
        aTextView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The first option continues to the score entry screen; the second option only
                // shows a toast.
                intent(HeartLungActivity::class.java)
                popupWindow.dismiss()
            }

        })
        val bTextView = contentView.findViewById<TextView>(R.id.bTextView)
        bTextView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtils.show("敬请期待！")
                popupWindow.dismiss()
            }

        })
    }

    /**
     * 设置阴影
     *
     * @param popupWindow
     */
    fun popOutShadow(popupWindow: PopupWindow) {
        // Window alpha 0.7 dims the activity behind the popup. The dismiss listener resets it to
        // 1.0, so the dim ends when the popup closes.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        popupWindow.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                val lp:WindowManager.LayoutParams = window.attributes
                lp.alpha=1.0f;
                window.attributes=lp
            }
        })
    }

}
