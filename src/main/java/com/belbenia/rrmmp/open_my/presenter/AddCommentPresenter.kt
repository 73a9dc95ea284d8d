/*
 * Sends a new comment for an order with the token, as a JSON body built from seven string
 * arguments in a fixed order: order id, bed, nursing level, service item, content, star and micro
 * ids.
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

class AddCommentPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        map["orderId"] = args[0] as String
        map["bedId"] = args[1] as String
        map["nursingLevelId"] = args[2] as String
        map["serviceItemId"] = args[3] as String
        map["content"] = args[4] as String
        // The star rating must also arrive as a String; any other type throws ClassCastException
        // here.
        map["star"] = args[5] as String
        map["microIds"] = args[6] as String
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                map
            )
        )
        return iRequest.addComment(token, requestBody)
    }
}
