/*
 * Builds the JSON request for the parent service catalog list and returns its Observable for
 * WDPresenter to run. getModel expects three Strings: args[0] goes first to
 * ServiceCatalogParentList, args[1] is the catalog code and args[2] an organization id. A
 * different type at any index throws ClassCastException, and a shorter list throws on access.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.StringUtils
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ServiceCatalogParentListPresenter(dataCall: DataCall<List<ServiceCatalogParentListBean>>) : WDPresenter<IAppRequest, List<ServiceCatalogParentListBean>>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<List<ServiceCatalogParentListBean>>> {
        // Cleared first so entries left in the map by an earlier call are not serialized into this
        // body.
        getMap().clear()
        getMap()["code"] = args[1] as String
        // organizationId is added only when StringUtils.isEmpty reports args[2] as non-empty;
        // otherwise the body carries just code.
        if (!StringUtils.isEmpty(args[2] as String)){
            getMap()["organizationId"] = args[2] as String//机构ID
        }
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().ServiceCatalogParentList(
            args[0] as String,
            body
        )
    }
}
