/*
 * Builds the same body shape as the log-off SMS request, a JSON object holding only "mobiles", but
 * posts it through verficationLogin, also without a token.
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

class VerficationLoginPresenter(dataCall: DataCall<DeleteByIdsBean>) : WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<DeleteByIdsBean>> {
        this.getMap().clear()
        // The map is emptied above, so "mobiles" is the sole key sent.
        this.getMap().put("mobiles", (args.get(0) as kotlin.String))
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        return this.getIRequest().verficationLogin(body)
    }
}
