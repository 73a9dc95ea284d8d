/*
 * Sends a JSON body for the gold employee list, passing args[0] as the first request argument;
 * args[2] decides whether args[1] is sent as serviceitemId or organizationId.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.GoldEmployeeVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class GoldEmployeeVoListPresenter(dataCall: DataCall<GoldEmployeeVoListBean>) : WDPresenter
<IAppRequest, GoldEmployeeVoListBean>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<GoldEmployeeVoListBean>> {
        // Clearing first means only one of the two id keys is serialized.
        getMap()?.clear()
        val b = args[2] as Int
        // Only 0 picks serviceitemId; any other Int, such as 1 or -1, picks organizationId.
        if (b==0)
        {
            getMap()?.put("serviceitemId",args[1] as String)
        }else{
            getMap()?.put("organizationId",args[1] as String)
        }
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )

        return getIRequest().GoldEmployeeVoList( args[0] as String, body)
    }
}
