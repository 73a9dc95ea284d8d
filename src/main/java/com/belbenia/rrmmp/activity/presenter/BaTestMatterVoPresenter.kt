/*
 * Posts a JSON body holding a category with the token through iRequest.getBaTestMatterVo.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.BaTestMatterVo
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class BaTestMatterVoPresenter(dataCall: DataCall<BaTestMatterVo>) : WDPresenter<IAppRequest, BaTestMatterVo>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<BaTestMatterVo>> {
        // args[0] must be a String, so a category "x" becomes the body field "category":"x". A
        // non-String value throws ClassCastException.
        map["category"] =  args!![0]as String
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map))
        return iRequest.getBaTestMatterVo(token,body)
    }
}
