/*
 * Shows the details of one food item, fetched by the "id" extra from the launching intent.
 * initView first pads the bottom of the scroll container by the navigation bar height when a bar
 * is detected, then wires the back button, then asks FoodIngredientsPresenter for the item. Its
 * success callback fills the image and text views. Bar detection reads a framework bool resource,
 * then lets a system property read through reflection override that answer.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.activity.presenter.FoodIngredientsPresenter
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView
import java.lang.reflect.Method

class HealthPreservationActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_health_preservation
    }

    override fun initView() {
        // getNavigationBarHeight repeats this check itself and returns 0 without a bar, so this
        // outer check only avoids looking up the scroll view when no padding is needed.
        if (checkDeviceHasNavigationBar(this)){
             val navigationBarHeight = getNavigationBarHeight(this)
            val relativeLayout = findViewById<NestedScrollView>(R.id.relativeLayout)
            //设置底部padding值，避开虚拟按键
            relativeLayout.setPadding(0,0,0,navigationBarHeight)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        //获取intent数据
        val foodid = intent.getStringExtra("id")
        // The callback runs with whatever the presenter returns; a null data turns each field into
        // a null text through the safe calls.
        FoodIngredientsPresenter(object : DataCall<FoodIngredients> {
            override fun success(data: FoodIngredients?, args: List<Any>) {
                //数据展示
                findViewById<SimpleDraweeView>(R.id.foodPic).setImageURI(NetworkManager.getImageUrl() + data?.foodPic)
                findViewById<TextView>(R.id.foodname).setText(data?.foodname)
                findViewById<TextView>(R.id.cookingsteps).setText(data?.cookingsteps)
                findViewById<TextView>(R.id.benefit).setText(data?.benefit)
                findViewById<TextView>(R.id.feature).setText(data?.feature)
                findViewById<TextView>(R.id.eatingway).setText(data?.eatingway ?: null)

            }

            // Failures are ignored here, so the views keep their layout defaults and no message is
            // shown.
            override fun fail(e: ApiException, args: List<Any>) {

            }

        }).reqeust(foodid)
    }

    override fun destoryData() {
    }

    /**
     * 判断设备有无虚拟按钮
     * @return 有无虚拟按钮
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {

        // Starts from the framework's config_showNavigationBar resource; getIdentifier returns 0
        // when that resource is absent, which leaves the answer false.
        var hasNavigationBar: Boolean = false
        val res: Resources = context.resources
        val id: Int = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            hasNavigationBar = res.getBoolean(id)
        }
        try {
            // SystemProperties is reached by reflection; any exception here, such as the class or
            // method being unavailable, keeps the resource-based answer.
            val systemPropertiesClass: Class<*> = Class.forName("android.os.SystemProperties")
            val m: Method = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride: String = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            // "1" forces no bar and "0" forces a bar; any other value leaves the earlier answer
            // unchanged.
            when (navBarOverride) {
                "1" -> hasNavigationBar = false
                "0" -> hasNavigationBar = true
            }
        } catch (e: java.lang.Exception) {
        }
        return hasNavigationBar
    }


    /**
     * 获取虚拟按键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result: Int = 0
        if (checkDeviceHasNavigationBar(context)) {
            // Reads the size from the application context's resources rather than the passed
            // context; getDimensionPixelSize converts the android navigation_bar_height dimen to
            // whole pixels.
            val res: Resources = WDApplication.getContext().getResources()
            val resourceId: Int = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
            return result
        }
        return 0
    }
}
