/*
 * Builds the same request shape as the parent catalog presenter, but keyed by parent id. getModel
 * puts args[1] under pid and args[2] under organizationId, serializes the map with Gson and sends
 * it with args[0] through ServiceCatalogSubList. The result reuses the parent list bean type.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ServiceCatalogSubListPresenter(dataCall: DataCall<List<ServiceCatalogParentListBean>>) : WDPresenter<IAppRequest, List<ServiceCatalogParentListBean>>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<List<ServiceCatalogParentListBean>>> {
        getMap().clear()
        getMap()["pid"] = args[1] as String
        // Plain string inequality, so only a non-empty args[2] adds organizationId; the String
        // cast happens only inside this branch.
        if (args[2] != ""){
            getMap()["organizationId"] = args[2] as String//机构ID
        }
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().ServiceCatalogSubList(
            args[0] as String,body
        )
    }
}
