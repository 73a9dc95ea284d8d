/*
 * Sends a registration request. The phone number, verification code and password from args are put
 * into the inherited map and serialized to JSON. The body is posted through auth, which takes no
 * token, and the result is a LoginBean.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.login.LoginBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterPresenter(dataCall: DataCall<LoginBean>) : WDPresenter<IAppRequest, LoginBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<LoginBean>> {
        // The map is a presenter field reused across calls, so clearing it keeps keys from an
        // earlier request out of this body.
        map.clear()
        // The argument order is fixed: mobile number, then code, then password.
        map.put("mobilenum", args[0] as String)
        map.put("verifyCode", args[1] as String)
        map.put("password", args[2] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map)
        )
        return iRequest.auth(
            body
        )
    }
}
