/*
 * Lets the user pick a height on a ruler and saves it. The ruler listener mirrors the value into
 * the nub label, and the button sends that label text through UpdateMeMemberVoPresenter. Only
 * after a successful response is the value stored under "height" in shared preferences and the
 * screen closed.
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
import kotlinx.android.synthetic.main.activity_height.*

class HeightActivity : WDActivity() {
    override fun initView() {

        ruler_height.setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChange(f: Float) {
                // The float is truncated, so 172.8 shows as 172, and that integer text is what
                // gets sent.
                nub.text = f.toInt().toString()
            }
        })
        ruler_height.setValue(160f, 60f, 220f, 1f);

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val s = nub.text.toString()
                // The label text, not the ruler, is the source of the submitted value.
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.show("您还没有输入内容!")
                } else {
                    UpdateMeMemberVoPresenter(object :DataCall<String>{
                        override fun success(data: String?, args: List<Any>) {
                            WDApplication.getShare().edit().putString("height", s).commit()
                            finish()
                        }

                        override fun fail(e: ApiException, args: List<Any>) {
                            // On failure nothing is stored and the screen stays open so the user
                            // can try again.
                            ToastUtils.show("修改失败!")
                        }

                    }).reqeust(4, s)
                }

            }
        })
    }

    override fun getLayoutId(): Int =
        R.layout.activity_height

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("个人信息")
        BackView.onActivity(this)
    }

}
