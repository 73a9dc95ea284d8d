/*
 * Requests one page of organizations near the stored location. Callers pass three Strings in
 * order: page number, ordering condition and search key. The stored latitude, longitude and city
 * are added from shared preferences, and the bean is serialized with Gson and posted with the
 * inherited token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.OrganizationVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.databean.OrganizationVoList
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class OrganizationVoListPresenter(dataCall: DataCall<OrganizationVoListBean>) :
    WDPresenter<IAppRequest, OrganizationVoListBean>(dataCall) {


    override fun getModel(args: List<Any?>): Observable<Result<OrganizationVoListBean>> {
        val params = OrganizationVoList()


        params.latitude = WDApplication.getShare().getString("latitude", null)
        params.longitude =WDApplication.getShare().getString("longitude", null)
        params.city =WDApplication.getShare().getString("city", null)
        // The pagination object must exist before pageNum and pageSize are assigned on it below.
        params.setPagination(OrganizationVoList.PaginationBean())
        // This fixed sub-class value is sent with every request from this presenter.
        params.organizationSubCls="2"
        // The page number arrives as text, for example "2"; an Int here throws ClassCastException.
        params.pagination.pageNum = args[0] as String
        params.pagination.pageSize= 10.toString()
        params.orderByCondition = args[1] as String
        // An empty search key leaves searchKey unset, so it is omitted from the JSON. args[2] must
        // still be a String, because a null fails the cast.
        if (!StringUtils.isEmpty(args[2] as String))
        params.searchKey = args[2] as String
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(params)
        )
        return iRequest.getOrganizationVoList(
            token,
            body
        )
    }



}
