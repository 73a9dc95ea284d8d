/*
 * Requests an SMS code: getModel sends the number from args[0] under the key mobiles as a JSON
 * body through sendBindingMobilenumSMS and yields a String result.
 */
package com.belbenia.common.wxapi

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class SendModifyMobilenumSMSPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {

    override fun getModel(args: List<Any>): Observable<Result<String>> {
        // Clearing the shared map first leaves mobiles as the only key in the body.
        map.clear()
        map.put("mobiles", args[0] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map)
        )
        return iRequest.sendBindingMobilenumSMS(body)
    }
}
