/*
 * Checks a password-reset verification code. The mobile number and code from args are put into the
 * cleared map, serialized with Gson and posted to restPasswordVerify with no token; the response
 * payload is a String.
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

class RestPasswordVerifyPresenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest, String>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        map.clear()
        // Both arguments must be Strings; anything else fails the cast before any request is
        // built.
        map.put("mobilenum", args[0] as String)
        map.put("verifyCode", args[1] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.restPasswordVerify(body)
    }

}
