/*
 * Requests the sub catalog list under a parent catalog: args[1] is sent as pid in a JSON body and
 * args[0] as the first request argument.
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

/**
 * The annotation keeps the Java type a plain List, without wildcards.
 */
class MedicinePresenter(dataCall: DataCall<List<ServiceCatalogParentListBean>>) :
    WDPresenter<IAppRequest, @kotlin.jvm.JvmSuppressWildcards List<ServiceCatalogParentListBean>>(
        dataCall
    ) {
    override fun getModel(args: List<*>): Observable<Result<List<ServiceCatalogParentListBean>>> {
        // Clearing first makes pid the only key serialized.
        getMap()?.clear()
        getMap()?.put("pid", args[1] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )

        return getIRequest().ServiceCatalogSubList( args[0] as String, body)
    }
}
