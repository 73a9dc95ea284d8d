/*
 * Builds an HsOrganization filter from the arguments and the saved coordinates, serializes it with
 * Gson, and posts it with the token to the organization list endpoint. args[0] is the page number,
 * args[1] the city, args[2] an optional sub class and args[3] an optional sort condition, all as
 * Strings; each page holds 20 items.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.OrganizationVoListBean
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

class HSOrganizationVoListPresenter(dataCall: DataCall<OrganizationVoListBean>) :
    WDPresenter<IAppRequest, OrganizationVoListBean>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<OrganizationVoListBean>> {
        var hsOrganization: HsOrganization = HsOrganization()
        hsOrganization.city = args[1] as String
        hsOrganization.latitude = WDApplication.getShare().getString("latitude", "")
        hsOrganization.longitude = WDApplication.getShare().getString("longitude", "")
        // The sub class and sort condition are set only when StringUtils.isEmpty reports them
        // non-empty, so empty arguments leave those fields unset.
        if (!StringUtils.isEmpty(args[2]as String))
        {
            hsOrganization.organizationSubCls = args[2] as String
        }
        if (!StringUtils.isEmpty(args[3]as String))
        {
            hsOrganization.setOrderByCondition( args[3] as String)
        }
        // A fresh PaginationBean must be assigned before its page fields are written.
        hsOrganization.pagination = HsOrganization.PaginationBean()
        hsOrganization.pagination.pageNum = args[0] as String
        hsOrganization.pagination.pageSize = "20"

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(hsOrganization)
        )
        return getIRequest().getOrganizationVoList(
            getToken()!!, body
        )

    }

}
