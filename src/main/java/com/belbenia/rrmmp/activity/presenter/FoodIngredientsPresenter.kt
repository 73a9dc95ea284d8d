/*
 * Fetches a food item's detail by placing args[0] at the end of the food detailVo path; no token
 * is passed to getFoodDetailVo, and any later arguments are ignored.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class FoodIngredientsPresenter(dataCall: DataCall<FoodIngredients>) :
    WDPresenter<IAppRequest, FoodIngredients>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<FoodIngredients>> {
        return iRequest.getFoodDetailVo("app/health/food/detailVo/${args[0]}")
    }
}
