/*
 * Lets the user type a cardiorespiratory result and submit it. On setup it loads test matter "1"
 * into the image and text views. The button checks that the input is not empty and passes it to
 * setPresenter. setPresenter sends it with TestModuleByScorePresenter, then opens
 * HeartLungReportActivity on success or toasts the server message on failure.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.view.View

import com.bumptech.glide.Glide
import com.belbenia.common.bean.BaTestMatterVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.BaTestMatterVoPresenter
import com.belbenia.rrmmp.activity.presenter.TestModuleByScorePresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.open_my.activity.report.HeartLungReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_heart_lung.*

/**
 * 心肺2
 */
class HeartLungActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_heart_lung
    }

    override fun initView() {
        BaTestMatterVoPresenter(object :DataCall<BaTestMatterVo>{
            override fun success(data: BaTestMatterVo?, args: List<Any>) {
                Glide.with(this@HeartLungActivity)
                    .load(NetworkManager.getImageUrl()+data?.picture)
                    .into(mImageView)
                mTextView.text=data?.describe

            }

            override fun fail(e: ApiException, args: List<Any>) {

            }


        }).reqeust("1")
        button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val data:String=mEditText.text.toString()
                // An empty field shows a prompt instead of submitting.
                if (StringUtils.isEmpty(data)){
                    ToastUtils.show("请输入数据！")
                }else{
                    setPresenter(data)
                }
            }
        })
    }

    /**
     *  心肺适能提交
     */
    fun setPresenter(data:String) {
        // Submits the raw text with the same test id "1" used to load the description; no number
        // parsing happens here.
        TestModuleByScorePresenter(object :DataCall<String>{
            override fun success(data: String?, args: List<Any>) {
                intent(HeartLungReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }


        }).reqeust("1",data)
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("心肺适能")
    }

    // This screen holds no timers or listeners that need releasing.
    override fun destoryData() {

    }
}
