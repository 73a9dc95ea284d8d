/*
 * Lets the user pick one of five exercise-level radio buttons and submits the chosen label through
 * UpdateMeMemberVoPresenter. The check-change listener keeps the keys field and the buttons'
 * left-hand icons in step. The submit button reads keys only when it is clicked, so the last
 * checked option is the one sent. On success the activity closes; on failure it stays open and
 * shows the error as a toast.
 */
package com.belbenia.rrmmp.activity

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.rrmmp.activity.presenter.UpdateMeMemberVoPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils

class CInformationActivity : WDActivity() {

    /**
     * Starts as the first option's label to match but1 being pre-checked in initView, so
     * submitting without touching the group still sends a value.
     */
    var keys = "极轻运动"
    override fun getLayoutId(): Int {
        return R.layout.activity_cinformation
    }

    var id = 0
    override fun initView() {
        // This is checked before the listener is attached, so onCheckedChanged does not run for
        // it: keys keeps its initial value and but1 keeps whatever icon the layout gives it.
        findViewById<RadioButton>(R.id.but1).setChecked(true)
        findViewById<RadioGroup>(R.id.mRadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                id = checkedId
                // Every button is first reset to the unselected icon, then only the checked one
                // gets the selected icon. setBounds is needed because setCompoundDrawables draws a
                // drawable at its existing bounds.
                var mywn = getDrawable(R.mipmap.wxz)!!
                mywn.setBounds(0, 0, mywn.getMinimumWidth(), mywn.getMinimumHeight())
                findViewById<RadioButton>(R.id.but1).setCompoundDrawables(mywn,null,null,null)
                findViewById<RadioButton>(R.id.but2).setCompoundDrawables(mywn,null,null,null)
                findViewById<RadioButton>(R.id.but3).setCompoundDrawables(mywn,null,null,null)
                findViewById<RadioButton>(R.id.but4).setCompoundDrawables(mywn,null,null,null)
                findViewById<RadioButton>(R.id.but5).setCompoundDrawables(mywn,null,null,null)
                var mywn2 = getDrawable(R.mipmap.xuanzhong_ture)!!
                mywn2.setBounds(0, 0, mywn2.getMinimumWidth(), mywn2.getMinimumHeight())

                // An id that matches none of the five leaves every icon unselected and keys
                // unchanged.
                if (checkedId == findViewById<RadioButton>(R.id.but1).id){

                    findViewById<RadioButton>(R.id.but1).setCompoundDrawables(mywn2,null,null,null)
                    keys = "极轻运动"
                }else if(checkedId == findViewById<RadioButton>(R.id.but2).id){

                    findViewById<RadioButton>(R.id.but2).setCompoundDrawables(mywn2,null,null,null)
                    keys = "轻度运动"

                }else if (checkedId == findViewById<RadioButton>(R.id.but3).id){
                    findViewById<RadioButton>(R.id.but3).setCompoundDrawables(mywn2,null,null,null)
                    keys = "中度运动"
                }else if (checkedId == findViewById<RadioButton>(R.id.but4).id){
                    findViewById<RadioButton>(R.id.but4).setCompoundDrawables(mywn2,null,null,null)
                    keys = "重度运动"
                }else if (checkedId == findViewById<RadioButton>(R.id.but5).id){
                    findViewById<RadioButton>(R.id.but5).setCompoundDrawables(mywn2,null,null,null)
                    keys = "专业运动员"
                }
            }

        })
        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var form = UpdateMeMemberVoPresenter(object : DataCall<String> {
                    override fun success(data: String?, args: List<*>) {

                        finish()
                    }

                    override fun fail(e: ApiException, args: List<*>) {
                        ToastUtils.show(e.displayMessage)
                    }
                })
                // The 6 and the current keys are passed to the presenter unchanged; the outcome
                // arrives later through the success or fail callback above.
                form.reqeust(6,keys)
            }

        })
    }

    override fun destoryData() {
    }
}
