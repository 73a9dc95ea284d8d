/*
 * Posts the mobile number in args[0] and the verification code in args[1] as JSON, with the token,
 * to the logout endpoint.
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

/**
 * 注销
 */
class LogOutPresenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest,String>(dataCall) {

    override fun getModel(args: List<*>): Observable<Result<String>> {
        // The !! throws NullPointerException if getMap() returns null; clearing leaves only these
        // two keys in the body.
        getMap()!!.clear()
        getMap()!!.put("mobilenum",args[0] as String)
        getMap()!!.put("verifyCode",args[1] as String)

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )

        return getIRequest().logout(getToken()!!, body)
    }
}
