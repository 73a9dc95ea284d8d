/*
 * Requests member test data for one category: getModel puts args[0] under the key "category" in
 * the inherited map, serializes the map to JSON with Gson and posts it with the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class MeMemberTestByCategoryPresenter (dataCall: DataCall<MeMemberTestByCategory>): WDPresenter<IAppRequest, MeMemberTestByCategory>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<MeMemberTestByCategory>> {
        map["category"] = args[0] as String
        // Any other entries already in the map at this moment are serialized into the body as
        // well.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.getMeMemberTestByCategory(token,body)
    }
}
