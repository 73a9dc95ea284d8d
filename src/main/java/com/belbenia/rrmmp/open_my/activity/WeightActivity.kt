/*
 * Lets the user pick a weight on a ruler and submits it through UpdateMeMemberVoPresenter. The
 * ruler listener writes each value into the nub text view and the button reads that text back, so
 * nub is the only state the two listeners share. A successful request stores the value under the
 * "weight" key of the shared preferences and closes the screen; a failed one only shows toasts.
 */
package com.belbenia.rrmmp.open_my.activity

import android.view.View
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.presenter.UpdateMeMemberVoPresenter
import com.hjq.toast.ToastUtils
import com.zkk.view.rulerview.RulerView
import kotlinx.android.synthetic.main.activity_weight.*

class WeightActivity : WDActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_weight
    }

    override fun destoryData() {
    }

    override fun initView() {
        ruler_height.setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                // toInt truncates, so 72.9 is shown as 72, and 72 is what the button later
                // submits.
                nub.text = "" + value.toInt()
            }
        })
        // Starts at 50 within a range of 20 to 200, in steps of 0.1.
        ruler_height.setValue(50f, 20f, 200f, 0.1f)

        button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var s = nub.text.toString()
                if(StringUtils.isEmpty(s)){
                    ToastUtils.show("您还没有输入内容!")
                }else{
                    UpdateMeMemberVoPresenter(object : DataCall<String> {
                        override fun success(data: String?, args: List<Any>) {
                            // commit writes the preference synchronously, so it is saved before
                            // finish closes the screen.
                            WDApplication.getShare().edit().putString("weight", s).commit();
                            finish()
                        }

                        override fun fail(e: ApiException, args: List<Any>) {
                            ToastUtils.show("修改失败!")
                            // A 401 code adds a second toast after the generic failure toast.
                            if (e.code.equals("401")) {
                                ToastUtils.show("请先登陆!")
                            }
                        }
                    }).reqeust(5, s)

                }
            }

        })
    }
    override fun onResume() {
        super.onResume()
        BackView.setTitle("个人信息")
        BackView.onActivity(this)
    }
}
