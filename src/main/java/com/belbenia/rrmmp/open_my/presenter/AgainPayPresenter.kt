/*
 * Asks to pay for an existing order again by posting the pay method and order id as a JSON body
 * with the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class AgainPayPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        // Both arguments must be Int and are sent as strings; for example, 2 and 15 become "2" and
        // "15" in the JSON.
        map["payMethod"] = (args[0] as Int).toString()
        map["orderId"] = (args[1] as Int).toString()
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.againPay(token, requestBody)
    }
}
