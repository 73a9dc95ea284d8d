/*
 * Screen that shows the picture and description for test item "2" and lets the user submit a typed
 * result for it. When the screen starts, initView asks BaTestMatterVoPresenter for item "2" and
 * fills mImageView and mTextView from the reply, and a failed load changes nothing. The button
 * reads mEditText and passes non-empty input to setPresenter, which sends it under the same code
 * "2". A successful submit opens ManualReportActivity, and a failed one shows the error text.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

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
import com.belbenia.rrmmp.open_my.activity.report.ManualReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_manual.*

class ManualActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_manual
    }

    override fun initView() {
        BaTestMatterVoPresenter(object : DataCall<BaTestMatterVo> {
            override fun success(data: BaTestMatterVo?, args: List<Any>) {
                Glide.with(this@ManualActivity)
                    .load(NetworkManager.getImageUrl() + data?.picture)
                    .into(mImageView)
                mTextView.text = data?.describe
            }

            override fun fail(e: ApiException, args: List<Any>) {

            }
        }).reqeust("2")
        button.setOnClickListener {
            var data = mEditText.text.toString()
            // Empty input only shows a prompt and sends no request.
            if (StringUtils.isEmpty(data)){
                ToastUtils.show("请输入数据！")
            }else{
                setPresenter(data)
            }

        }
    }

    fun setPresenter(data: String){
        TestModuleByScorePresenter(object : DataCall<String> {
            override fun success(data: String?, args: List<Any>) {
                // The report screen opens only after the server accepts the value, and the
                // returned string is not read.
                intent(ManualReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust("2", data)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the shared BackView title and activity are set again
        // whenever this screen returns to the front.
        BackView.setTitle("肌肉适能")
        BackView.onActivity(this)
    }

    override fun destoryData() {
    }
}
