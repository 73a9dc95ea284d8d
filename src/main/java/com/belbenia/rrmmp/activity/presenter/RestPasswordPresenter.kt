/*
 * Sets a new password for a phone number. args[0] is the mobile number and args[1] the new
 * password; both go into the shared map, become a JSON body and are posted to restPassword without
 * a token. The response payload is a String.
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

class RestPasswordPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        // Clearing removes entries left by an earlier call on the same instance.
        map.clear()
        map.put("mobilenum", args[0] as String)
        map.put("password", args[1] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.restPassword(body)
    }
}
