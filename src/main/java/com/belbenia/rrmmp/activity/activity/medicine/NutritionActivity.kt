/*
 * Shows nutrition details of one food item, requested from FoodIngredientsPresenter with the "id"
 * extra from the launching intent. The success callback fills the image and six text fields, and a
 * failure shows the error message as a toast.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.activity.presenter.FoodIngredientsPresenter
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils

class NutritionActivity : WDActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_nutrition
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The extra is read as nullable and passed to the presenter without a check.
        val foodid = intent.getStringExtra("id")
        FoodIngredientsPresenter(object : DataCall<FoodIngredients> {
            override fun success(data: FoodIngredients?, args: List<Any>) {
                //数据展示
                findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(
                    NetworkManager.getImageUrl() + data?.foodPic
                )
                findViewById<TextView>(R.id.foodname).setText(data?.foodname)
                findViewById<TextView>(R.id.eatingway).setText(data?.eatingway)
                findViewById<TextView>(R.id.nutrition).setText(data?.nutrition)
                findViewById<TextView>(R.id.feature).setText(data?.feature)
                findViewById<TextView>(R.id.benefit).setText(data?.benefit)
                findViewById<TextView>(R.id.apply).setText(data?.apply ?: null)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                // Only a toast is shown; the views keep their layout defaults and no retry is
                // made.
                ToastUtils.show(e.displayMessage)

            }

        }).reqeust(foodid)
    }

    override fun destoryData() {
    }
}
