/*
 * Posts a relative's details as a JSON body with the token and returns the server's AddressBean.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class AddRelativePresenter(dataCall: DataCall<AddressBean>) :
    WDPresenter<IAppRequest, AddressBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<AddressBean>> {
        map.clear()
        // The arguments run in reverse to the keys: args[0] is the verify code, args[1] the mobile
        // number and args[2] the relative, so callers must pass them in that order.
        map["relative"] = args[2] as String
        map["mobilenum"] = args[1] as String
        map["verifyCode"] = args[0] as String
        map["isReceive"] = args[3] as String
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.addRelative(token, requestBody)
    }
}
