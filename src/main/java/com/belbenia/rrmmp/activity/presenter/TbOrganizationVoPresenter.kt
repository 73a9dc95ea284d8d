/*
 * Builds the organization-detail request: args[0] is cast to String and stored as
 * "organizationId", the map is serialized with Gson into a UTF-8 JSON body, and the body is posted
 * with the token through getTbOrganizationVo.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.TbOrganizationVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class TbOrganizationVoPresenter(dataCall: DataCall<TbOrganizationVo>) : WDPresenter<IAppRequest, TbOrganizationVo>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<TbOrganizationVo>> {
        // Clearing first makes "organizationId" the only key in the body.
        this.getMap().clear()
        this.getMap().put("organizationId", (args.get(0) as kotlin.String))
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        return this.getIRequest().getTbOrganizationVo(this.getToken(), body)
    }
}
