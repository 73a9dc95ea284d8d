/*
 * Collects a user's height and weight from two ruler views and submits them through
 * UpdateMeMemberVoPresenter. Each ruler's change listener writes a whole-number string into its
 * field. On a successful submit, both values are stored in the application's shared preferences,
 * CInformationActivity is opened, and this screen closes. The skip link closes the screen without
 * saving.
 */
package com.belbenia.rrmmp.activity

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.UpdateMeMemberVoPresenter
import com.belbenia.rrmmp.login.R
import com.hjq.toast.ToastUtils
import com.zkk.view.rulerview.RulerView

class BInformationActivity: WDActivity() {
    /**
     * Both values stay empty until the matching ruler reports a change. A ruler left untouched
     * is filled with its displayed default when the other value is submitted.
     */
    var height=""
    var weight=""
    override fun getLayoutId(): Int= R.layout.activity_binformation

    override fun destoryData() {

    }

    override fun initView() {
        findViewById<RulerView>(R.id.ruler_height).setOnValueChangeListener(object : RulerView.OnValueChangeListener{
            override fun onValueChange(value: Float) {
                // The float is truncated toward zero, so a reading of 172.6 is stored as "172".
                height=value.toInt().toString()
            }
        })
        // The ruler starts at 160, the same value the submit handler uses when height is still
        // empty.
        findViewById<RulerView>(R.id.ruler_height).setValue(160F, 60F, 220F, 1F)
        findViewById<RulerView>(R.id.ruler_height2).setOnValueChangeListener(object : RulerView.OnValueChangeListener{
            override fun onValueChange(value: Float) {
                weight=value.toInt().toString()
            }
        })
        // Steps are 0.1 kg here, but the listener drops the fraction: 65.7 becomes "65". The start
        // value of 50 matches the submit fallback.
        findViewById<RulerView>(R.id.ruler_height2).setValue(50F, 20F, 200F, 0.1F)
        findViewById<TextView>(R.id.skip).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The submit is blocked only when both values are empty; a single empty field is
                // filled with its ruler's displayed default.
                if(StringUtils.isEmpty(height)&& StringUtils.isEmpty(weight)){
                    ToastUtils.show("您还没有输入内容!")
                }else {
                    if(StringUtils.isEmpty(height)) height="160"
                    if(StringUtils.isEmpty(weight)) weight="50"
                    // The presenter is called with 7 followed by the two strings. The outcome
                    // arrives on this DataCall.
                    UpdateMeMemberVoPresenter(object:DataCall<String>{
                        override fun success(data: String?, args: List<Any?>) {

                            // Both values are saved only after the request succeeds. Each is
                            // written in its own synchronous commit.
                            WDApplication.getShare().edit().putString("height",height).commit()
                            WDApplication.getShare().edit().putString("weight",weight).commit()
                            // finish removes this screen, so going back from CInformationActivity
                            // does not return here.
                            intent(CInformationActivity::class.java)
                           finish()
                        }

                        override fun fail(e: ApiException, args: List<Any?>) {
                            ToastUtils.show("修改失败!")

                        }
                    }).reqeust(7,height,weight)
                }
            }
        })
    }
}
