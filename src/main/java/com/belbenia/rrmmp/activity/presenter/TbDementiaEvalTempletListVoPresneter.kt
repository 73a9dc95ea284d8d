/*
 * Requests evaluation template items from getTbDementiaEvalTempletListVo, sending getToken() and a
 * JSON body built from the map. args is not read at all.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.IntelligenceBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class TbDementiaEvalTempletListVoPresneter(dataCall: DataCall<List<IntelligenceBean>>) : WDPresenter<IAppRequest, List<IntelligenceBean>>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<List<IntelligenceBean>>> {

        // These two keys are written with the same fixed values on every call, so no caller input
        // changes them.
        getMap()["testValue"] = "90"
        getMap()["category"] = "4"

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().getTbDementiaEvalTempletListVo(
            getToken(), body
        )
    }
}
