/*
 * Sends one cart entry as a JSON body. getModel fills the map with the item id, price, unit and
 * number from args[1] through args[4], serializes it and passes it with args[0] to shoppingCart.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.shoppingCartBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ShoppingCartPresenter(dataCall: DataCall<shoppingCartBean>) : WDPresenter<IAppRequest, shoppingCartBean>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<shoppingCartBean>> {
        // Cleared first so only these four keys reach the body.
        getMap().clear()
        getMap()["serviceitemId"] = args[1] as String
        // Price and number travel as the Strings given; nothing here checks or converts them, so
        // "2" and "19.9" reach the body verbatim.
        getMap()["price"] = args[2] as String
        getMap()["unit"] = args[3] as String
        getMap()["number"] = args[4] as String
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().shoppingCart(
           args[0] as String,body
        )
    }
}
