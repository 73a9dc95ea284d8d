/*
 * Builds the same JSON body as CardRecharge2Presenter from card number, amount and pay method, but
 * posts it through cardRecharge and delivers a WXBean result instead of a String.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.WXBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class CardRechargePresenter(dataCall: DataCall<WXBean>) : WDPresenter<IAppRequest, WXBean>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<WXBean>> {
        map["cardNumber"] = args[0] as String
        map["amount"] = args[1] as String
        map["payMethod"] = args[2] as String
        // Gson serializes everything the inherited map holds at this point, not only the three
        // keys set just above.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.cardRecharge(token,body)
    }
}
