/*
 * Requests one page of service items for a city, with an optional ordering condition. Args are
 * read as page number, city and ordering condition, all Strings. The stored coordinates are added,
 * and the bean is serialized with Gson and posted with the inherited token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.TbServiceItemVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.databean.HsOrganization
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class STbServiceitemVoListByCatalogSubIdPresenter(dataCall: DataCall<TbServiceItemVoListBean>) :
    WDPresenter<IAppRequest, TbServiceItemVoListBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<TbServiceItemVoListBean>> {
        val hsOrganization = HsOrganization()
        hsOrganization.city = args[1] as String
        // Unlike the other presenters here, a missing coordinate defaults to an empty string
        // rather than null, so it is still sent as "" in the JSON.
        hsOrganization.latitude = WDApplication.getShare().getString("latitude", "")
        hsOrganization.longitude = WDApplication.getShare().getString("longitude", "")
        // An empty ordering condition leaves the field unset, so Gson omits it from the body.
        if (!StringUtils.isEmpty(args[2] as String)) {
            hsOrganization.orderByCondition = args[2] as String
        }
        hsOrganization.pagination = HsOrganization.PaginationBean()
        // An empty page argument falls back to the first page, so "" becomes "1", while "4" is
        // passed through unchanged.
        if (StringUtils.isEmpty(args[0] as String)) hsOrganization.pagination.pageNum =
            1.toString() + "" else hsOrganization.pagination.pageNum = args[0] as String
        // The page size is twenty; appending the empty string does not change the value.
        hsOrganization.pagination.pageSize = 20.toString() + ""
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(
                hsOrganization
            ))
        return iRequest.TbServiceItemVoList(
            token,
            body
        )
    }
}
