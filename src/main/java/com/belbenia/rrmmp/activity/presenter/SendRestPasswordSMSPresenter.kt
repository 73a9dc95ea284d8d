/*
 * Requests the password-reset SMS. One phone number goes under the "mobiles" key, is encoded to
 * JSON via Gson and is posted to sendRestPasswordSMS with no token. The reset presenters use the
 * key "mobilenum" instead.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SendRestPasswordSMSPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {
    
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        map.clear()
        // args[0] must be a String; a null or non-String value fails the cast before the request
        // is built.
        map.put("mobiles", args[0] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.sendRestPasswordSMS(body)
    }
}
