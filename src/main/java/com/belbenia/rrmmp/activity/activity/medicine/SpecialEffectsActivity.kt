/*
 * Shows the details of one food ingredient whose id arrives in the launching intent's "id" extra.
 * initView first pads the root layout above any navigation bar, then sends a
 * FoodIngredientsPresenter request. On success the callback fills the text views, loads two images
 * whose addresses join NetworkManager.imageUrl with paths from the response, and hides the
 * cooking-steps block when it has no text. On failure it shows a toast. The navigation-bar helpers
 * take any Context, and getNavigationBarHeight repeats the presence check itself.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.presenter.FoodIngredientsPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_special_effects.*

class SpecialEffectsActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_special_effects
    }

    override fun initView() {
        // Padding is bottom-only and in pixels, so a 126-pixel bar gives setPadding(0, 0, 0, 126).
        if (checkDeviceHasNavigationBar(this)) { // 可根据自己的需求,是否有导航栏来做处理
            var h = getNavigationBarHeight(this)
            relativeLayout.setPadding(0,0,0, h);
        }
        back.setOnClickListener {
            finish()
        }
        // getStringExtra gives null when the extra is missing, and the value is passed to reqeust
        // unchanged.
        val id = intent.getStringExtra("id")
        FoodIngredientsPresenter(object : DataCall<FoodIngredients> {
            override fun success(data: FoodIngredients?, args: List<Any>) {
                // foodPic receives the joined address through setImageURI, while functionPic is
                // loaded through Glide. Each address is the NetworkManager.imageUrl base followed
                // by the path in the response.
                foodPic.setImageURI(NetworkManager.imageUrl+data?.foodPic)
                foodname.text = data?.foodname
                nutrition.text = data?.nutrition
                feature.text = data?.feature
                benefit.text = data?.benefit
                cookingsteps.text = data?.cookingsteps
                apply.text = data?.apply
                Glide.with(this@SpecialEffectsActivity).load(NetworkManager.imageUrl+data?.functionPic).into(functionPic)
                LogeUtils.e(NetworkManager.imageUrl+data?.functionPic)
                // When StringUtils.isEmpty reports the steps as empty, aView and bView are hidden
                // along with the steps text.
                if (StringUtils.isEmpty(data?.cookingsteps)){
                    aView.visibility=View.GONE
                    bView.visibility=View.GONE
                    cookingsteps.visibility=View.GONE
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)

            }
        }).reqeust(id)

    }

    override fun destoryData() {
    }
    fun checkDeviceHasNavigationBar(activity: Context): Boolean {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        var resources= activity.resources
        // getIdentifier returns 0 when the framework has no such bool, which leaves the default of
        // false.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = false
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id)
        }
        try {
            //获取系统属性
            var systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            // Reads the hidden SystemProperties.get through reflection. A value of "1" forces no
            // bar and "0" forces a bar, overriding the resource. Any other value keeps the
            // resource result, as does any swallowed reflection exception.
            val navBarOverride = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }
        return hasNavigationBar
    }
    /**
     * 检查是否有导航栏,有则返回导航栏的高度
     * @param activity
     * @return 返回0为没有
     */
    fun getNavigationBarHeight(activity: Context): Int {
        if (checkDeviceHasNavigationBar(activity)) {
            // Resources come from the application context returned by WDApplication, not from the
            // passed context. getDimensionPixelSize yields whole pixels, and the method returns 0
            // when no bar is detected or the dimen is missing.
            var context = WDApplication.getContext()//获取全局的context对象的方法
            var resources = context.resources
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) {
                return resources.getDimensionPixelSize(id)
            }
        }
        return 0
    }
}
