/*
 * Posts city, latitude and longitude from args[0] to args[2] as Strings, plus an optional
 * organization sub class from args[3], to the map list endpoint with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.OrganizationVoListBean2
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class MapPresenter(dataCall: DataCall<OrganizationVoListBean2>) : WDPresenter<IAppRequest, OrganizationVoListBean2>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<OrganizationVoListBean2>> {
        // The map is not cleared, so a sub class from a previous call remains when
        // organizationSubCls is out of range.
        getMap()?.put("city",args[0] as String)
        getMap()?.put("latitude",args[1] as String)
        getMap()?.put("longitude",args[2] as String)
        // args[3] must be an Int; 0, 1 and 2 are each sent as their String form, e.g. 2 becomes
        // "2", and any other value, such as 3, adds no organizationSubCls key.
        var organizationSubCls = args[3] as Int
        if (organizationSubCls == 0)
            getMap()?.put("organizationSubCls", organizationSubCls.toString())
        else if(organizationSubCls == 1)
            getMap()?.put("organizationSubCls",organizationSubCls.toString())
        else if(organizationSubCls == 2)
            getMap()?.put("organizationSubCls",organizationSubCls.toString())

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap()))

        // getToken()!! throws NullPointerException when the token is null.
        return getIRequest().getMapList(getToken()!!,body)
    }


}
