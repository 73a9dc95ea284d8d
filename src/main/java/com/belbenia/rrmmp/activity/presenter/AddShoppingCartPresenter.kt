/*
 * Sends a cart item id and a quantity as a JSON body with the token through
 * iRequest.addShoppingCart.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddShoppingBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 描述: 购物车
 */
class AddShoppingCartPresenter(dataCall: DataCall<AddShoppingBean>) : WDPresenter<IAppRequest, AddShoppingBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<AddShoppingBean>> {
        map.clear()
        // Both args must be Int and are sent as strings, so (5, 2) becomes
        // {"id":"5","number":"2"}. Any other type throws ClassCastException.
        map["id"] = (args!![0] as Int).toString()
        map["number"] = (args!![1] as Int).toString()
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map))
        return iRequest.addShoppingCart(token,body)
    }
}
