/*
 * Requests the SMS code used when logging off. The single phone argument goes under "mobiles" in a
 * JSON body, which is posted through sendLogoutMobilenumSMS without a token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class VerficationLogOffPresenter(dataCall: DataCall<DeleteByIdsBean>) : WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<DeleteByIdsBean>> {
        this.getMap().clear()
        // args[0] is cast to String, so a null or non-String argument throws before any body is
        // built.
        this.getMap().put("mobiles", (args.get(0) as kotlin.String))
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        return this.getIRequest().sendLogoutMobilenumSMS(body)
    }
}
