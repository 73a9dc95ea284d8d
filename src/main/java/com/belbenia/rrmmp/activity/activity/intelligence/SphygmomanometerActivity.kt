/*
 * Records a blood pressure reading. Two vertical rulers let the user pick systolic and diastolic
 * values, and a Bluetooth meter reached through BPBLEUtil can also report readings. A popup shows
 * a banner of three images, and a submit button sends the chosen pair to a presenter. The ruler
 * callbacks write shrink and diastole; the submit path only reads those two fields. initView wires
 * the click listeners and sets up both rulers.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.VerticalScaleView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.AddHeProgrammeExecuteInputVoPresenter
import com.belbenia.rrmmp.activity.utils.equipment.BPBLEUtil
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.BloodActivity
import com.hjq.toast.ToastUtils
import com.recker.flybanner.FlyBanner
import kotlinx.android.synthetic.main.activity_sphygmomanometer.*

import java.util.Objects

class SphygmomanometerActivity : WDActivity(), View.OnClickListener, BPBLEUtil.OnBPDataListener {
    /**
     * Systolic value from the first ruler's callback. It stays 0 until that callback fires, and
     * the submit button treats 0 as not yet chosen.
     */
    var shrink: Int = 0
    var diastole: Int = 0
    /**
     * Shows the meter's readings in the two text views, reveals the result layout and moves both
     * rulers. Both strings must be non-null integer text, or the !! or toInt call throws.
     */
    override fun onBPData(highPressure: String?, lowPressure: String?) {
        LogeUtils.e("血压测量:$highPressure   $lowPressure")
        high_pressure.text = highPressure
        low_pressure.text = lowPressure
        mLinearLayout.visibility = View.VISIBLE
        verticalRullView.setValue(highPressure!!.toInt())
        verticalRullView2.setValue(lowPressure!!.toInt())
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            xyy.id -> {
                // A new BPBLEUtil is built on every tap, with this activity registered as the
                // receiver of its readings.
                var bpbleUtil = BPBLEUtil(null, this@SphygmomanometerActivity)
                bpbleUtil.setOnBPDataListener(this)
                bpbleUtil.connect()
            }
            icon.id -> {
                popwindow()
            }
            button.id -> {
                // Example: if the first ruler was moved to 130 but the second never reported,
                // diastole is still 0, so the toast shows and nothing is sent.
                if (shrink == 0 || diastole == 0) {
                    ToastUtils.show("请设置收缩压与舒张压！")
                } else {
                    setPresenter()
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sphygmomanometer
    }

    override fun initView() {
        button.setOnClickListener(this)
        xyy.setOnClickListener(this)
        icon.setOnClickListener(this)
        momanometer()
    }

    open fun momanometer() {

        // The systolic ruler spans 65 to 165 in steps of 5 and starts at 120. The diastolic ruler
        // below spans 35 to 125 and starts at 75.
        verticalRullView.setMin(65) //此值为当前尺子最小值
        verticalRullView.setMax(165) //此值为当前尺子最大值
        verticalRullView.setInterval(5) // 表示尺子尺寸的间隔数字 如：5  10  15
        verticalRullView.setTextOffset(10) // 表示刻度尺与字体间的距离
        verticalRullView2.setColour(R.color.lite_text)
        verticalRullView.setValue(120) //当前尺子的值  int型
        verticalRullView.setRuleListener(object : VerticalScaleView.ScaleCallback{
            override fun onRulerSelected(length: Int, value: Int) {
                shrink = value
            }

        })
        verticalRullView2.setMin(35) //此值为当前尺子最小值
        verticalRullView2.setColour(R.color.right_text)
        verticalRullView2.setMax(125) //此值为当前尺子最大值
        verticalRullView2.setInterval(5) // 表示尺子尺寸的间隔数字 如：5  10  15
        verticalRullView2.setTextOffset(10) // 表示刻度尺与字体间的距离
        verticalRullView2.setValue(75) //当前尺子的值  int型
        verticalRullView2.setRuleListener(object : VerticalScaleView.ScaleCallback{
            override fun onRulerSelected(length: Int, value: Int) {
                diastole = value
            }

        })
    }


    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("血压")
    }

    open fun popwindow() {
        // The order of this list is the order in which the banner shows the images.
        val data: MutableList<Int> = ArrayList<Int>()
        data.add(R.mipmap.tca)
        data.add(R.mipmap.tca2)
        data.add(R.mipmap.tca3)
        val view = LayoutInflater.from(this).inflate(R.layout.manometer_popwindow, null)
        val mPopWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup close it.
        mPopWindow.isFocusable = true
        mPopWindow.setBackgroundDrawable(BitmapDrawable())
        mPopWindow.isOutsideTouchable = true
        mPopWindow.isTouchable = true
        mPopWindow.animationStyle = R.style.mypopwindow_anim_style
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        // Dims the activity behind the popup. The dismiss listener set there restores full opacity
        // however the popup closes, whether by the image tap or an outside tap.
        popOutShadow(mPopWindow)
        view.findViewById<ImageView>(R.id.mImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopWindow.dismiss()
            }

        })
        view.findViewById<FlyBanner>(R.id.mViewPager).setImages(data)
    }

    /**
     * 弹出阴影
     *
     * @param popupWindow
     */
    fun popOutShadow(popupWindow: PopupWindow) {
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        //设置PopupWindow关闭监听，当PopupWindow关闭，改变透明度为原始状态
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }

        })
    }

    open fun setPresenter() {
        // On success this opens BloodActivity; on failure it toasts the error's display message.
        // The values go out as strings, so 120 and 80 are sent as "120" and "80" after "0102".
        AddHeProgrammeExecuteInputVoPresenter(object : DataCall<Objects> {
            override fun success(data: Objects?, args: List<Any>) {
                intent(BloodActivity::class.java)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust("0102", shrink.toString(), diastole.toString())
    }
    /**
     * Nothing is released here.
     */
    override fun destoryData() {

    }

}
