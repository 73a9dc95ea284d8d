/*
 * Posts the city in args[0] with the saved longitude and latitude as JSON, using the token, to the
 * HoServiceVoListBean endpoint and returns its service list result.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.HoServiceVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class HTbServiceitemVoListByCatalogSubIdPresenter(dataCall: DataCall<HoServiceVoListBean>) :
    WDPresenter<IAppRequest, HoServiceVoListBean>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<HoServiceVoListBean>> {
        // The map is not cleared here, so keys it already holds travel with these three.
        getMap()?.put("city",args[0] as String)
        getMap()?.put("longitude", WDApplication.getShare().getString("longitude", ""))
        getMap()?.put("latitude", WDApplication.getShare().getString("latitude", ""))
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        // getToken()!! throws NullPointerException when the token is null.
        return getIRequest().HoServiceVoListBean(
           getToken()!!, body
        )

    }

}
