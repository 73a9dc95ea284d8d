/*
 * Sends a card recharge request whose reply is a plain String. getModel writes card number, amount
 * and pay method into the inherited map, serializes the map to JSON with Gson and posts it with
 * the token through cardRecharge2.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class CardRecharge2Presenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest, String>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        // args must hold three Strings in this order; a missing entry or a null or non-String
        // value throws before any request is built.
        map["cardNumber"] = args[0] as String
        map["amount"] = args[1] as String
        map["payMethod"] = args[2] as String
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.cardRecharge2(token,body)
    }
}
