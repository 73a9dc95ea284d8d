/*
 * Requests the organization list using only the device location. Latitude and longitude are read
 * from the app's shared preferences, serialized with Gson into a JSON body and posted with the
 * inherited token. The args list is never read.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.OrganizationVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.OrganizationVoList
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class OrganizationVoList2Presenter(dataCall: DataCall<OrganizationVoListBean>) :
    WDPresenter<IAppRequest, OrganizationVoListBean>(dataCall) {


    override fun getModel(args: List<Any?>): Observable<Result<OrganizationVoListBean>> {
        val params = OrganizationVoList()
        // A missing preference gives null, and Gson skips null fields by default, so an absent
        // coordinate is left out of the JSON rather than sent as empty.
        params.latitude = WDApplication.getShare().getString("latitude", null)
        params.longitude = WDApplication.getShare().getString("longitude", null)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(params)
        )
        // This is the same endpoint as OrganizationVoListPresenter, but the request carries no
        // pagination, city or search fields.
        return iRequest.getOrganizationVoList(
            token,
            body
        )
    }



}
