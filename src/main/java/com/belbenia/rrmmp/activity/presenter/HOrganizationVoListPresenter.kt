/*
 * Posts the city in args[0] plus the saved longitude and latitude as JSON to the organization list
 * endpoint, sending the token beside the body.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.OrganizationVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 小区
 */
class HOrganizationVoListPresenter(dataCall: DataCall<OrganizationVoListBean>) :
    WDPresenter<IAppRequest, OrganizationVoListBean>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<OrganizationVoListBean>> {

        // Nothing clears the map first, so any keys it already holds are serialized along with
        // these.
        getMap()?.put("city",args[0] as String)
        getMap()?.put("longitude", WDApplication.getShare().getString("longitude", ""))
        getMap()?.put("latitude", WDApplication.getShare().getString("latitude", ""))
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        // getToken()!! throws NullPointerException when the token is null, before any request is
        // made.
        return getIRequest().getOrganizationVoList(
           getToken()!!, body
        )

    }

}
