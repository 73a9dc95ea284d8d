/*
 * Submits an address with the token as a JSON body: name, sex, mobile number, province, city,
 * region, street address and typeCls, in that order. All eight arguments must be Strings.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class AddressPresenter(dataCall: DataCall<DeleteByIdsBean>) :
    WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<DeleteByIdsBean>> {
        // Clearing the inherited map first leaves only the eight keys set below in the body.
        map.clear()
        map["name"] = args[0] as String
        map["sex"] = args[1] as String
        map["mobilenum"] = args[2] as String
        map["province"] = args[3] as String
        map["city"] = args[4] as String
        map["region"] = args[5] as String
        map["address"] = args[6] as String
        map["typeCls"] = args[7] as String
        // The body is serialized twice, once for the log and once for the request, and both give
        // the same JSON.
        LogeUtils.e(Gson().toJson(map))
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.address(token, requestBody)
    }
}
