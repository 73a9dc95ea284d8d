/*
 * Logs in with a phone number and verification code. args[0] and args[1] go into the map as
 * "mobilenum" and "verifyCode", and the JSON is posted through VerificationCodeLogin, whose result
 * carries a LoginBean.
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

class VerificationCodeLoginPresenter(dataCall: DataCall<LoginBean>) : WDPresenter<IAppRequest, LoginBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<LoginBean>> {
        this.getMap().clear()
        this.getMap().put("mobilenum", (args.get(0) as kotlin.String))
        this.getMap().put("verifyCode", (args.get(1) as kotlin.String))
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        // Unlike the profile, score and organization requests, no token is passed here.
        return this.getIRequest().VerificationCodeLogin(body)
    }
}
