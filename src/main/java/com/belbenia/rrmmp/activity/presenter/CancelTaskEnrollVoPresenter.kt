/*
 * Builds the request that cancels a task enrollment: the task id from args[0] goes into the
 * inherited map, is serialized to JSON and is sent with the token through cancelTaskEnrollVo.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class CancelTaskEnrollVoPresenter(dataCall: DataCall<AddressBean>) :
    WDPresenter<IAppRequest, AddressBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<AddressBean>> {
        // The map is a shared inherited field, so clearing it keeps keys from an earlier call out
        // of this body.
        map.clear()
        map["taskId"] = args[0] as String
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.cancelTaskEnrollVo(token, body)
    }
}
