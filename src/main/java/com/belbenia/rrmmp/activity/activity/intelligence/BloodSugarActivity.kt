/*
 * Shows a blood sugar entry screen where a reading is typed digit by digit into four boxes
 * (thousand, hundred, ten, individual) or filled in from a Bluetooth meter through BSBLEUtil. It
 * can also open a popup carousel of four images. initView wires the click handlers and the radio
 * group, which keeps valueType at 1 or 2. Submitting joins the four boxes into a decimal string
 * with getText and sends it with code "0202" and valueType to
 * AddHeProgrammeExecuteInputVoPresenter. On success it opens BloodSugarReportActivity, and on
 * failure it shows a toast.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.AddHeProgrammeExecuteInputVoPresenter
import com.belbenia.rrmmp.activity.utils.equipment.BSBLEUtil
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.BloodSugarReportActivity
import com.hjq.toast.ToastUtils
import com.recker.flybanner.FlyBanner
import kotlinx.android.synthetic.main.activity_bloodsugar.*

import java.util.Objects

//血糖
class BloodSugarActivity : WDActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_bloodsugar
    }

    /**
     * mRadioButton is checked here, but the listener below is only attached afterwards, so it does
     * not fire for this; valueType keeps its initial 1 to match.
     */
    override fun initView() {
        button.setOnClickListener(this)
        icon.setOnClickListener(this)
        xty.setOnClickListener(this)
        mRadioButton.isChecked = true
        inputType()
        mRadioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
               // Any checked id other than mRadioButton's maps to 2, including a null group.
               valueType = if(group != null && checkedId ==mRadioButton.id){
                    1
                }else{
                    2
                }
            }


        })
    }

    /**
     * Reading type sent with each submission as "1" or "2"; it starts at 1 to match the radio
     * button checked in initView.
     */
    var valueType=1
    override fun onClick(v: View?) {
        when (v?.id) {
            icon.id -> {
                popwindow()
            }
            button.id -> {
                setPresenter()
            }
            xty.id -> {
                // Each tap on xty builds a new BSBLEUtil and registers the data listener only
                // after connect() is called.
                val mBSBLEUtil = BSBLEUtil(null, this)
                mBSBLEUtil.connect()
                mBSBLEUtil.setOnBSDataListener(object : BSBLEUtil.OnBSDataListener {
                    override fun onBSData(value: String) {
                        mLinearLayout.visibility = View.VISIBLE
                        // The decimal point is dropped before parsing, so "5.60" becomes 560 and
                        // "12.30" becomes 1230; a value with any other non-digit character makes
                        // parseInt throw.
                        var mValue = value.replace(".", "")
                        var num1 = Integer.parseInt(mValue)
                        // Splits the integer into decimal digits: g is ones, j tens, h hundreds, t
                        // thousands; for "5.60" → 560 this gives t=0, h=5, j=6, g=0.
                        var g = num1 % 10
                        var j = num1 / 10 % 10
                        var h = num1 / 100 % 10
                        var t = num1 / 1000 % 10
                        //千 百 十 个
                        if (mValue.length == 2) {  //两位
                            hundred_text.setText("$j")
                            ten_text.setText("$g")
                        } else {
                            // For 560 the boxes become 0, 5, 6, 0, so getText later sends "05.60";
                            // setText also fires the focus-moving watchers from inputType.
                            thousand_text.setText("$t")
                            hundred_text.setText("$h")
                            ten_text.setText("$j")
                            individual_text.setText("$g")
                            high_pressure.setText("$value")
                        }
                    }
                })

            }
        }
    }

    /**
     * Opens a centered, focusable popup whose FlyBanner cycles through four bloodsugar images and
     * closes when its mImageView is tapped.
     */
    fun popwindow() {
        val pics = java.util.ArrayList<Int>()
        pics.add(R.mipmap.bloodsugar)
        pics.add(R.mipmap.bloodsugar2)
        pics.add(R.mipmap.bloodsugar3)
        pics.add(R.mipmap.bloodsugar4)
        val view = LayoutInflater.from(this).inflate(R.layout.manometer_popwindow, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true // 设置PopupWindow可获得焦点
        // An empty BitmapDrawable background is set together with isOutsideTouchable so that
        // touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true // 可触发触摸事件
        popupWindow.animationStyle = R.style.mypopwindow_anim_style
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        popOutShadow(popupWindow)
        view.findViewById<ImageView>(R.id.mImageView).setOnClickListener { p -> popupWindow.dismiss() }
        view.findViewById<FlyBanner>(R.id.mViewPager).setImages(pics)
    }

    /**
     * Dims the whole activity window to alpha 0.7 while the popup is shown. The dismiss listener
     * resets it to 1, and it covers every way the popup can close.
     */
    fun popOutShadow(popupWindow: PopupWindow) {
        // 让popupwindow背景变暗
        val lp = window.attributes
        lp.alpha = 0.7f
        window.attributes = lp
        // popupWindow消失时恢复背景亮度
        popupWindow.setOnDismissListener {
            val lp2 = window.attributes
            lp2.alpha = 1f
            window.attributes = lp2
        }
    }

    override fun destoryData() {

    }

    /**
     * Sets the shared back bar's title and binds it to this activity each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        BackView.setTitle("血糖")
        BackView.onActivity(this)
    }

    /**
     * Any change to a digit box moves focus to the next box, thousand → hundred → ten →
     * individual, and the last box keeps focus on itself.
     */
    fun inputType() {
        thousand_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hundred_text.requestFocus()
            }

        })
        hundred_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ten_text.requestFocus()
            }

        })
        ten_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                individual_text.requestFocus()
            }


        })
        individual_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                individual_text.requestFocus()
            }

        })
    }
    /**
     * Builds the reading from the four boxes and submits it with code "0202" and the current
     * valueType; only success navigates to the report screen.
     */
    fun setPresenter(){
        var reportData=getText(thousand_text, hundred_text, ten_text, individual_text)
        AddHeProgrammeExecuteInputVoPresenter(object : DataCall<Objects>{
            override fun success(data: Objects?, args: MutableList<Any>) {
                intent(BloodSugarReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: MutableList<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust("0202",reportData,"$valueType")
    }
     /**
      * Joins the boxes as thousand + hundred + "." + ten + individual. Empty hundred, ten or
      * individual boxes become "0", and an empty thousand box is left out entirely.
      */
     fun getText(
        thousand: TextView,
        hundred: TextView,
        ten: TextView,
        individual: TextView
    ): String {
         var mThousand = thousand.text.toString()
         var mHundred_text = hundred.text.toString()
         var tv_Ten = ten.text.toString()
         var tvIndividual = individual.text.toString()
         if(StringUtils.isEmpty(mHundred_text)){
             mHundred_text="0"
         }
         if(StringUtils.isEmpty(tv_Ten)){
             tv_Ten="0"
         }
         if(StringUtils.isEmpty(tvIndividual)){
             tvIndividual="0"
         }
         // Example: thousand empty, hundred "5", ten "6", individual empty gives "5.60"; thousand
         // "1", hundred "2", ten "3", individual "0" gives "12.30".
         return if (StringUtils.isEmpty(mThousand)) {
             mHundred_text + "." + tv_Ten + tvIndividual
         } else {
             mThousand + mHundred_text + "." + tv_Ten + tvIndividual
         }
    }

}
