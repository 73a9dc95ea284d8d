/*
 * Asks getSuMicrocodeVoList for entries of the fixed group FOODCLS2, filtered by args[0], sent as
 * a JSON map body. args[0] is the only input read from args.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.SuMicrocodeVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SuMicrocodeVoListPresenter(dataCall: DataCall<List<SuMicrocodeVoListBean>>) : WDPresenter<IAppRequest, List<SuMicrocodeVoListBean>>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<List<SuMicrocodeVoListBean>>> {
        // Cleared so that only groupId and para1 are serialized.
        getMap().clear()
        // The group id is constant; only para1 varies between calls.
        getMap()["groupId"] = "FOODCLS2"
        getMap()["para1"] = args[0] as String
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().getSuMicrocodeVoList(
            body
        )
    }

}
