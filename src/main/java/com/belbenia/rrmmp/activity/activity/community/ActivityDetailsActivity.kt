/*
 * Shows one community activity's details, fetched by the id passed in the launching intent, and
 * lets the user open one of two sign-up screens or share the page. initView reads the id, wires
 * the two buttons and the share icon, then asks TaskDetailVoPresenter for the detail. On success
 * the text views are filled and one button is hidden according to enrollcls. On failure the error
 * code goes to setLoadView, and the load view's reload calls back into initView. onResume sets the
 * shared BackView title and share icon each time the screen comes forward.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belbenia.common.bean.community.TaskDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.share.WxShareUtils
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.view.LoadView
import com.belbenia.common.util.view.setLoadView
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.TaskDetailVoPresenter
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_details.*

class ActivityDetailsActivity : WDActivity(), LoadView.OnReloadDataListener,
    View.OnClickListener {
    // Stays 0 until initView reads the "id" extra; the detail request and both buttons pass it on
    // as a string.
    private var activityId: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            // The "1" and "2" passed here match the enrollcls codes that decide which of these
            // buttons stays visible.
            button.id -> {
                intent(VolunteerActivity::class.java, "${activityId}", "1")
            }
            button2.id -> {
                intent(SignUpActivity::class.java, "${activityId}", "2")
            }
        }
    }

    // Reruns the whole of initView, so listeners are set again and the detail request is repeated.
    override fun onReload() {
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_details
    }

    override fun initView() {
        button.setOnClickListener(this)
        button2.setOnClickListener(this)
        mLoadView.setOnReloadDataListener(this)
        var intent = intent
        // The !! throws if the activity was started with no extras at all; a missing "id" key
        // yields 0.
        activityId = intent.extras!!.getInt("id")

        // The share icon lives inside BackView, and sharing from it always uses type 0.
        backView.findViewById<View>(R.id.imageView).setOnClickListener { onShare(0) }
        //活动展示
        TaskDetailVoPresenter(object : DataCall<TaskDetailVoBean> {
            override fun success(data: TaskDetailVoBean?, args: List<Any>) {
                // enrollcls "1" hides button2, leaving only the volunteer button; "2" hides
                // button; any other value, or null data, leaves both visible.
                if (data?.enrollcls == "1") {
                    button2.visibility = View.GONE
                } else if (data?.enrollcls == "2") {
                    button.visibility = View.GONE
                }
                mLoadView.loadComplete()
                LogeUtils.e(gson.toJson(data))
                name.setText(data?.name)
                hddd.setText("活动地点: ${data?.taskPlace}")
                hdsj.setText("活动时间：${data?.taskStartDate} 至 ${data?.taskEndDate}")
                zbdw.setText("主办单位：${data?.organizationName}")
                hdsm.setText("活动说明：${data?.memo} ")
                content.setText(data?.content)
                // The picture comes from NetworkManager.getImageUrl(), not from the fetched
                // detail.
                simpleDraweeView.setImageURI(NetworkManager.getImageUrl())
            }

            override fun fail(e: ApiException, args: List<Any>) {
               setLoadView.loadView(e.code!!, mLoadView)
            }
        }).reqeust(activityId)
    }

    /**********************************以下代码为分享页面的内容*******************************************/
    private fun onShare(type: Int) {
        // Loads the image as a bitmap to use as the share thumbnail; sharing starts only after
        // this load ends, in either callback.
        Glide.with(this)
            .asBitmap()
            .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1590385844485&di=3e4d8cf8512e26b9f9d1c8e87983416e&imgtype=0&src=http%3A%2F%2Fimg0.imgtn.bdimg.com%2Fit%2Fu%3D2574324515%2C2446667376%26fm%3D214%26gp%3D0.jpg")
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?
                ) {
                    WxShareUtils.shareWeb(
                        this@ActivityDetailsActivity,
                        "YOUR_WECHAT_APP_ID", NetworkManager.getImageUrl(),
                        "哈哈哈", "发的撒加佛诞节死啊", bitmap, type
                    )
                }

                // If the image cannot be loaded, the page is still shared, with no thumbnail and
                // with type 0 whatever type was asked for.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    WxShareUtils.shareWeb(
                        this@ActivityDetailsActivity,
                        "YOUR_WECHAT_APP_ID", "网页url",
                        "网页标题", "网页描述", null, 0
                    )
                }
            })
    }

    override fun destoryData() {
    }

    // BackView is configured through static calls, so it is set again on each resume to reflect
    // this screen after returning from another.
    override fun onResume() {
        super.onResume()
        BackView.setTitle("活动详情")
        BackView.onActivity(this)
        BackView.setImageView(R.mipmap.fx)
    }

}
