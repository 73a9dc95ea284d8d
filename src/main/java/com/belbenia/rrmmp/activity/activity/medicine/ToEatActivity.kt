/*
 * Shows one food ingredient, fetched by the intent's "id" extra, as a picture plus name, alias,
 * eating way, nutrition, benefit, suitable and avoid texts. initView first pads the root layout by
 * the navigation bar height, then requests the record. On success each field is written, and on
 * failure a toast is shown. Navigation-bar presence starts from a framework bool resource and can
 * be overridden by the qemu.hw.mainkeys system property, which is read through reflection.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.content.Context

import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.activity.presenter.FoodIngredientsPresenter
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_to_eat.*

class ToEatActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_to_eat
    }

    override fun initView() {
        // Bottom padding in pixels equals the bar height. getNavigationBarHeight checks presence
        // again, so a missing bar gives 0 either way.
        if (checkDeviceHasNavigationBar(this)) { // 可根据自己的需求,是否有导航栏来做处理
            var h = getNavigationBarHeight(this)
            relativeLayout.setPadding(0,0,0, h);
        }
        back.setOnClickListener {
            finish()
        }
        // This is null when the extra is absent and is forwarded to reqeust unchanged.
        val id = intent.getStringExtra("id")
        FoodIngredientsPresenter(object :DataCall<FoodIngredients>{
            override fun success(data: FoodIngredients?, args: List<Any>) {
                // The image address is NetworkManager.imageUrl with the response's foodPic path
                // appended.
                foodPic.setImageURI(NetworkManager.imageUrl+data?.foodPic)
                foodname.text= data?.foodname
                aliasName.text= data?.aliasName
                eatingway.text= data?.eatingway
                eatingway.text= data?.eatingway
                nutrition.text= data?.nutrition
                benefit.text= data?.benefit
                suitable.text= data?.suitable
                avoid.text= data?.avoid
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
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = false
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id)
        }
        try {
            //获取系统属性
            var systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            // A value of "1" clears the flag and "0" sets it. Other values, and any reflection
            // exception, keep the value read from config_showNavigationBar.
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
            // The dimen lookup uses the application context from WDApplication rather than the
            // argument. The method returns 0 when no bar is detected or navigation_bar_height is
            // not found.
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
