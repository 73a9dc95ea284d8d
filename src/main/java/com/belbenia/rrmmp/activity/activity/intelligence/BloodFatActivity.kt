/*
 * Collects four blood-fat readings, each typed into its own group of four fields (thousand,
 * hundred, ten, individual), and submits them together. A radio group shows one group at a time
 * and, on each selection, attaches watchers that move focus through that group's fields. The
 * button reads all four groups through getText into decimal strings and sends them with "0302"
 * through the presenter. Its callback opens the report screen on success or shows the error text
 * as a toast on failure.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.AddHeProgrammeExecuteInputVoPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.BloodFatReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_blood_fat.*
import java.util.Objects

/**
 * 智能健康 --血脂
 */
class BloodFatActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_blood_fat
    }


    override fun initView() {
        val button = findViewById<Button>(R.id.button);
        button.setOnClickListener {
            // All four groups are read whatever section is visible; e.g. fields "1","2","3","4"
            // give "12.34", and an untouched group gives "0.00".
            val result1 = getText(thousand_text, hundred_text, ten_text, individual_text)
            val result2 = getText(thousand_text2, hundred_text2, ten_text2, individual_text2)
            val result3 = getText(thousand_text3, hundred_text3, ten_text3, individual_text3)
            val result4 = getText(thousand_text4, hundred_text4, ten_text4, individual_text4)

            // A new presenter is built on each click; what happens next is decided only by
            // mDataCall.
            AddHeProgrammeExecuteInputVoPresenter(mDataCall)
                .reqeust("0302", result1, result2, result3, result4)
        }

        val radioGroup = findViewById<RadioGroup>(R.id.mRadioGroup)
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // All four sections are hidden first so that exactly one is visible after any
                // recognised selection.
                mLinearLayout.visibility = View.GONE
                mLinearLayout2.visibility = View.GONE
                mLinearLayout3.visibility = View.GONE
                mLinearLayout4.visibility = View.GONE
                if (checkedId == mRadioButton.id) {
                    // Watchers are added each time this button is selected; none are ever removed,
                    // so re-selecting a section adds another set to the same fields.
                    inputType(
                        thousand_text as EditText,
                        hundred_text as EditText,
                        ten_text as EditText,
                        individual_text as EditText
                    )
                    mLinearLayout.visibility = View.VISIBLE
                } else if (checkedId == mRadioButton2.id) {
                    inputType(
                        thousand_text2 as EditText,
                        hundred_text2 as EditText,
                        ten_text2 as EditText,
                        individual_text2 as EditText
                    )
                    mLinearLayout2.visibility = View.VISIBLE
                } else if (checkedId == mRadioButton3.id) {
                    inputType(
                        thousand_text3 as EditText,
                        hundred_text3 as EditText,
                        ten_text3 as EditText,
                        individual_text3 as EditText
                    )
                    mLinearLayout3.visibility = View.VISIBLE
                } else if (checkedId == mRadioButton4.id) {
                    inputType(
                        thousand_text4 as EditText,
                        hundred_text4 as EditText,
                        ten_text4 as EditText,
                        individual_text4 as EditText
                    )
                    mLinearLayout4.visibility = View.VISIBLE
                }
            }
        })
        // Checked after the listener is set so the first section is shown and wired up
        val radioButton = findViewById<RadioButton>(R.id.mRadioButton)
        radioButton.isChecked = true
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume so the shared title bar is set again whenever this screen returns to
        // the front.
        BackView.setTitle("血脂")
        BackView.onActivity(this)
    }

    override fun destoryData() {}

    /**
     * success ignores data and args and only navigates to BloodFatReportActivity; fail shows the
     * ApiException's displayMessage.
     */
    private val mDataCall: DataCall<Objects> = object : DataCall<Objects> {
        override fun success(data: Objects?, args: List<Any>) {
            intent(BloodFatReportActivity::class.java)
        }

        override fun fail(error: ApiException, args: List<Any>) {
            ToastUtils.show(error.displayMessage)
        }

    }


    /**
     * Chains focus thousand to hundred to ten to individual: any change in one field, including a
     * deletion, sends focus to the next field, since onTextChanged fires for every edit.
     */
    fun inputType(
        thousand_text: EditText,
        hundred_text: EditText,
        ten_text: EditText,
        individual_text: EditText
    ) {
        thousand_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hundred_text.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        hundred_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ten_text.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        ten_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                individual_text.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        individual_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The last field asks for its own focus, so typing there keeps focus in place
                // rather than moving on.
                individual_text.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Turns four fields into a decimal string: thousand and hundred form the integer part, ten and
     * individual the two decimal places. The text of each field is inserted as typed, without a
     * check that it is one digit or numeric.
     */
    fun getText(
        thousand: TextView,
        hundred: TextView,
        ten: TextView,
        individual: TextView
    ): String {

        val result: String
        val thousand_ = thousand.text.toString()
        var hundred_ = hundred.text.toString()
        var ten_ = ten.text.toString()
        var individual_ = individual.text.toString()

        // Empty hundred, ten or individual become "0", so the decimal point always has at least
        // one digit on its left and two on its right.
        if (StringUtils.isEmpty(hundred_)) {
            hundred_ = "0"
        }

        if (StringUtils.isEmpty(ten_)) {
            ten_ = "0"
        }

        if (StringUtils.isEmpty(individual_)) {
            individual_ = "0"
        }

        // An empty thousand field is left out rather than zero-filled, avoiding a leading zero;
        // e.g. "", "5", "", "3" gives "5.03", while "1","5","0","3" gives "15.03".
        if (StringUtils.isEmpty(thousand_)) {
            result = "${hundred_}.${ten_}${individual_}"

        } else {
            result = "${thousand_}${hundred_}.${ten_}${individual_}"

        }
        return result
    }
}
