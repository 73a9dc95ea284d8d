/*
 * Collects the user's sex and birth date and sends both to the server. initView wires the
 * controls: the date text opens setAge's bottom calendar popup, skip closes the screen, and the
 * submit button passes the radio choice and the date text to updata. In setAge, the popup's date
 * listener keeps rewriting a local string, and the "yes" handler copies that string into
 * dateTextView. popOutShadow dims the activity window while the popup is open and undims it on
 * dismiss. When the request succeeds, updata saves both values to shared preferences and opens
 * BInformationActivity.
 */
package com.belbenia.rrmmp.activity

import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.belbenia.common.calendar.view.GregorianLunarCalendarView
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.UpdateMeMemberVoPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_ainformation.*

import java.util.Calendar

class AInformationActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ainformation
    }

    override fun initView() {
        // Assigning flags replaces all of the paint's existing flags with underline only, which
        // clears anti-aliasing, so the next line turns it back on.
        dateTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        dateTextView.paint.isAntiAlias = true
        // Preselecting this button means a sex is already chosen before the user touches anything.
        aRadioButton.isChecked = true

        dateTextView.setOnClickListener {
            setAge()
        }

        skip.setOnClickListener {
            finish()
        }

        button.setOnClickListener {
            // Only aRadioButton is checked here: whenever it is unchecked, "女" is sent. The date
            // is sent exactly as it is shown.
            if (aRadioButton.isChecked) {
                updata(1, "男", dateTextView.text.toString())
            } else {
                updata(1, "女", dateTextView.text.toString())
            }


        }


    }

    fun updata(type: Int, sex: String, age: String) {
        // Only sex is checked for emptiness; age goes to the request unchanged.
        if (StringUtils.isEmpty(sex)) {
            ToastUtils.show("您还没有输入内容!")
        } else {
            UpdateMeMemberVoPresenter(object : DataCall<String> {
                override fun success(data: String?, args: List<Any?>) {
                    // Each value gets its own editor and a synchronous commit before navigation,
                    // so both are stored by the time BInformationActivity starts.
                    WDApplication.getShare().edit().putString("sex", sex).commit()
                    WDApplication.getShare().edit().putString("birthdate", age).commit()
                    intent(BInformationActivity::class.java)
                    finish()
                }

                override fun fail(e: ApiException, args: List<Any?>) {
                    ToastUtils.show(e.displayMessage)
                    // The server message is always shown first; a "401" code adds a second prompt.
                    if (e.code.equals("401")){
                        ToastUtils.show("请先登陆!")
                    }


                }

            }).reqeust(8, sex, age)
        }
    }

    override fun destoryData() {
    }

    fun setAge() {
        // Starts as the day the picker opens on (today), so pressing "yes" without scrolling
        // writes that shown date into dateTextView.
        val today = Calendar.getInstance()
        // The month is one-based and nothing is zero-padded, so March 5 becomes "-3-5" after the
        // year.
        var ageInt: String = today.get(Calendar.YEAR).toString() + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE)
        val contentView = LayoutInflater.from(this).inflate(R.layout.set_age_item, null);
        //创建PopupWindow对象，指定宽度和高度
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        // Setting a background drawable together with focusable and outside-touchable lets taps
        // outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable());//设置PopupWindow的背景
        popupWindow.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        popupWindow.setTouchable(true);//设置PopupWindow可触摸
        popupWindow.animationStyle = R.style.mypopwindow_anim_style

        // BOTTOM gravity with zero offsets pins the full-width popup to the bottom of the screen.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0)

        popOutShadow(popupWindow)
        //初始化日历
        contentView.findViewById<GregorianLunarCalendarView>(R.id.mGLCView).init()

        //设置默认公历
        val rb = contentView.findViewById<RadioButton>(R.id.radio1)
        // This runs before the group's listener is attached, so it does not call toGregorianMode.
        rb.isChecked = true

        contentView.findViewById<RadioGroup>(R.id.mRadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                // Any checked id other than radio1 or radio2 leaves the calendar mode unchanged.
                if (p1 == contentView.findViewById<RadioButton>(R.id.radio1).id) {
                    contentView.findViewById<GregorianLunarCalendarView>(R.id.mGLCView).toGregorianMode()
                } else if (p1 == contentView.findViewById<RadioButton>(R.id.radio2).id) {
                    contentView.findViewById<GregorianLunarCalendarView>(R.id.mGLCView).toLunarMode()
                }
            }

        })



        contentView.findViewById<GregorianLunarCalendarView>(R.id.mGLCView).setOnDateChangedListener(object : GregorianLunarCalendarView.OnDateChangedListener {
            override fun onDateChanged(calendarData: GregorianLunarCalendarView.CalendarData?) {
                // A null payload throws here.
                val calendar=calendarData!!.calendar
                val year=calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based
                val month=calendar.get(Calendar.MONTH) + 1
                val date=calendar.get(Calendar.DATE)
                // Uses the same unpadded format as the starting value, so both paths fill
                // dateTextView the same way.
                ageInt=year.toString()+"-"+month.toString()+"-"+date.toString()
            }

        })


        contentView.findViewById<TextView>(R.id.yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // Runs whenever "yes" is pressed; without scrolling it writes the shown date.
                dateTextView.setText(ageInt)
                // Dismissing fires popOutShadow's listener, which restores the window alpha.
                popupWindow.dismiss()
            }
        })


        contentView.findViewById<TextView>(R.id.no).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Cancelling leaves dateTextView unchanged and discards any scrolled date.
                popupWindow.dismiss()

            }
        })
    }


    //添加PopupWindow外层阴影
    fun popOutShadow(popupWindow: PopupWindow) {
        val attributes = window.attributes
        // An alpha of 0.7 dims the whole activity behind the popup.
        attributes.alpha = 0.7f
        window.attributes = attributes
        //dismiss时恢复原样
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val attributes = window.attributes
                attributes.alpha = 1f
                window.attributes = attributes
            }
        })
    }

}
