/*
 * Shows a flexibility test screen. It loads the picture and description for test "3" from
 * BaTestMatterVoPresenter when the view is built. It then lets the user submit one typed value
 * through TestModuleByScorePresenter under the same test "3". A successful submission opens
 * FlexibilityReportActivity, and a failure shows the error text as a toast.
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
import com.belbenia.rrmmp.open_my.activity.report.FlexibilityReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_flexibility.*

//柔韧性
class FlexibilityActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_flexibility
    }

    override fun initView() {
        BaTestMatterVoPresenter(object : DataCall<BaTestMatterVo> {
            override fun success(data: BaTestMatterVo?, args: MutableList<Any>) {
                // The image address is NetworkManager.imageUrl with the returned picture path
                // appended.
                Glide.with(this@FlexibilityActivity).load("${NetworkManager.imageUrl}${data?.picture}")
                    .into(mImageView)
                mTextView.text=data?.describe
            }

            // A failed load is ignored, so the image and description keep whatever the layout
            // shows.
            override fun fail(e: ApiException, args: MutableList<Any>) {

            }

        }).reqeust("3")
        button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var message= mEditText.text.toString()
                // Only an empty field is rejected here; any other text is sent unchanged.
                if(StringUtils.isEmpty(message)){
                    ToastUtils.show("请输入数据！")
                }else{
                    setPresenter(message)
                }
            }

        })
    }
    // Sends the typed value as the result for test "3".
    fun setPresenter(data:String){
        TestModuleByScorePresenter(object : DataCall<String>{
            override fun success(str: String?, args: MutableList<Any>) {
                intent(FlexibilityReportActivity::class.java)
            }

            override fun fail(e: ApiException, args: MutableList<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust("3",data)
    }

    override fun destoryData() {

    }
    // Rebinds the shared back bar to this activity and sets its title on every resume.
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("柔韧性")
    }
}
