/*
 * Forwards a request body the caller has already built, args[0], to the login endpoint; no token
 * is sent, and a non-RequestBody argument throws ClassCastException.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.login.LoginBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

import okhttp3.RequestBody

class LoginPresenter(dataCall: DataCall<LoginBean>) : WDPresenter<IAppRequest, LoginBean>(dataCall) {

    override fun getModel(args: List<*>): Observable<Result<LoginBean>> {
        return getIRequest().login(args[0] as RequestBody)
    }
}
