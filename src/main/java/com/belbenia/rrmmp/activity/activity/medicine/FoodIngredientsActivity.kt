/*
 * Shows the detail screen for one food. It pads the root layout above any virtual navigation bar
 * and asks FoodIngredientsPresenter for the record whose id came in the launching intent. From the
 * reply it fills the text views and the image, then turns a fixed set of nutrient fields into
 * label and value rows for FoodIngredientsAdapter. The two navigation-bar helpers work as a pair:
 * the height lookup repeats the presence check and yields 0 when no bar is reported.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.adapter.FoodIngredientsAdapter
import com.belbenia.rrmmp.activity.databean.FoodIngred
import com.belbenia.rrmmp.activity.presenter.FoodIngredientsPresenter
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_food_ingredients.*

class FoodIngredientsActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_food_ingredients
    }

    override fun initView() {
        // Bottom padding equals the bar height, so content stays above the on-screen keys; when no
        // bar is reported the padding is left as the layout sets it.
        if (checkDeviceHasNavigationBar(this)) {
            val height: Int = getNavigationBarHeight(this)
            //加内部View底部距离为(0,0,0,height)
            //即可实现 沉浸式又面对虚拟按键
            relativeLayout.setPadding(0, 0, 0, height)
        }

        back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })


        // The food id passed by the caller under the key "id"; it goes unchanged to the presenter
        // request at the end of this method, after the adapter is already attached.
        val stringExtra = intent.getStringExtra("id")

        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        val adapter =FoodIngredientsAdapter(this)
        mRecyclerView.setAdapter(adapter)
        val presenter = FoodIngredientsPresenter(object : DataCall<FoodIngredients>{
            override fun success(data: FoodIngredients?, args: List<Any>) {
                LogeUtils.e("${data}")
                // The image address is the image base URL from NetworkManager with the record's
                // foodPic path appended as plain text.
                foodPic.setImageURI(NetworkManager.getImageUrl()+data?.foodPic)
                foodname.text = data?.foodname
                aliasName.text = data?.aliasName
                feature.text = data?.feature
                feature.text = data?.feature
                benefit.text = data?.benefit
                suitable.text = data?.suitable
                avoid.text = data?.avoid
                cookingsteps.text = data?.cookingsteps
                apply.text = data?.apply

                // Only the suitable and avoid sections are hidden when their text is empty by
                // StringUtils.isEmpty; the other text fields stay visible even when empty.
                if (StringUtils.isEmpty(data?.suitable)){
                    mView.visibility = View.GONE
                }
                if (StringUtils.isEmpty(data?.avoid)){
                    aView.visibility = View.GONE
                }

                /**营养成分**/
                var fooIngreds : ArrayList<FoodIngred>?=ArrayList()
                // fooIngreds collects every nutrient row in display order; fooIngreds2 receives
                // only the rows that pass the filter below and is what the adapter shows.
                var fooIngreds2 : ArrayList<FoodIngred>?=ArrayList()

                /*热量*/fooIngreds!!.add(FoodIngred("能量","${data?.component2}"))
                /*蛋白质*/fooIngreds!!.add(FoodIngred("蛋白质","${data?.component3}"))
                /*脂肪*/fooIngreds!!.add(FoodIngred("脂肪","${data?.component4}"))
                /*碳水化合物*/fooIngreds!!.add(FoodIngred("碳水化合物","${data?.component5}"))
                /*膳食纤维*/fooIngreds!!.add(FoodIngred("不溶性纤维","${data?.component6}"))
                /*胆固醇*/fooIngreds!!.add(FoodIngred("胆固醇","${data?.component7}"))
                /*总维生素A*/fooIngreds!!.add(FoodIngred("总维生素A","${data?.component10}"))
                /*胡萝卜素*/fooIngreds!!.add(FoodIngred("胡萝卜素","${data?.component11}"))
                /*视黄酮*/fooIngreds!!.add(FoodIngred("视黄酮","${data?.component12}"))
                /*硫胺素*/fooIngreds!!.add(FoodIngred("硫胺素","${data?.component13}"))
                /*核黄素*/fooIngreds!!.add(FoodIngred("核黄素","${data?.component14}"))
                /*尼克酸*/fooIngreds!!.add(FoodIngred("尼克酸","${data?.component15}"))
                /*维生素C*/fooIngreds!!.add(FoodIngred("维生素C","${data?.component16}"))
                /*维生素E*/fooIngreds!!.add(FoodIngred("维生素E","${data?.component17}"))

                /*维生素B6*/fooIngreds!!.add(FoodIngred("维生素B6","${data?.component31()}"))
                /*维生索B12*/fooIngreds!!.add(FoodIngred("维生素B12","${data?.component32()}"))
                /*维生素D*/fooIngreds!!.add(FoodIngred("维生素D","${data?.component33()}"))
                /*维生素K*/fooIngreds!!.add(FoodIngred("维生素K","${data?.component34()}"))
                /*泛酸*/fooIngreds!!.add(FoodIngred("泛酸","${data?.component35()}"))
                /*碘*/fooIngreds!!.add(FoodIngred("碘",data?.component37().toString()))

                /*钙*/fooIngreds!!.add(FoodIngred("钙","${data?.component18()}"))
                /*磷*/fooIngreds!!.add(FoodIngred("磷","${data?.component19()}"))
                /*钾*/fooIngreds!!.add(FoodIngred("钾","${data?.component20()}"))
                /*钠*/fooIngreds!!.add(FoodIngred("钠","${data?.component21()}"))
                /*镁*/fooIngreds!!.add(FoodIngred("镁","${data?.component22()}"))
                /*铁*/fooIngreds!!.add(FoodIngred("铁","${data?.component23()}"))
                /*锌*/fooIngreds!!.add(FoodIngred("锌","${data?.component24()}"))
                /*硒*/fooIngreds!!.add(FoodIngred("硒","${data?.component25()}"))
                /*铜*/fooIngreds!!.add(FoodIngred("铜","${data?.component26()}"))
                /*锰*/fooIngreds!!.add(FoodIngred("锰","${data?.component27()}"))

                // Logs the full, unfiltered row list as JSON.
                LogeUtils.e(gson.toJson(fooIngreds))

                val fsize = fooIngreds?.size
                // Keeps a row unless its value is empty or exactly the text "0.0"; for example,
                // rows valued "12.5" and "0.0" leave only the first. Kept rows keep their original
                // order.
                for (i in 0 until fsize!!) {
                    if (fooIngreds!![i].vlue.equals("0.0") || StringUtils.isEmpty(fooIngreds!![i].vlue)){

                    }else{
                        fooIngreds2!!.add(fooIngreds!![i])
                    }
                }

                adapter.setData(fooIngreds2)

            }

            // Failures are ignored: no message is shown and the views keep their layout defaults.
            override fun fail(e: ApiException, args: List<Any>) {

            }

        })
        presenter.reqeust(stringExtra)
    }

    override fun destoryData() {

    }

    /**
     * 判断设备是否有虚拟按键
     */

    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        // Starts from false, so a missing framework flag means no bar unless the system property
        // below says otherwise.
        var hasNavigationBar = false
        val rs: Resources = context.getResources()
        // Looks up the framework's own config_showNavigationBar boolean; an id of 0 means the
        // resource does not exist.
        val id: Int = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            // Reads the hidden qemu.hw.mainkeys system property through reflection: "1" turns the
            // result off, "0" turns it on, and any other value keeps the resource answer. Any
            // exception here is swallowed, leaving the resource answer in place.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride: String = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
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
     * 获得虚拟按键栏高度
     */

    fun getNavigationBarHeight(context: Context): Int {
        // Returns the height in pixels, or 0 when no bar is reported or the navigation_bar_height
        // dimension is not found; it calls checkDeviceHasNavigationBar itself, so initView runs
        // that check twice.
        var result = 0
        if (checkDeviceHasNavigationBar(context)) {
            val resources: Resources= WDApplication.getContext().getResources()
            val resourceId: Int = resources.getIdentifier(
                "navigation_bar_height",
                "dimen", "android"
            )
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

}
