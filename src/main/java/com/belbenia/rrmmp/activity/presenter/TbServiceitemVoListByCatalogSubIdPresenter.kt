/*
 * Requests the service items of one catalog sub-id within one organization, 20 per page. It fills
 * a TbServiceitemVoListByCatalogSubId bean from the arguments, serializes it with Gson and posts
 * it with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.TbServiceitemVoListByCatalogSubIdBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.TbServiceitemVoListByCatalogSubId
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class TbServiceitemVoListByCatalogSubIdPresenter(dataCall: DataCall<TbServiceitemVoListByCatalogSubIdBean>) : WDPresenter<IAppRequest, TbServiceitemVoListByCatalogSubIdBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<TbServiceitemVoListByCatalogSubIdBean>> {
        var bm: TbServiceitemVoListByCatalogSubId = TbServiceitemVoListByCatalogSubId()
        // args[0] (catalog sub-id) and args[1] (organization id) must be Strings. A null or any
        // other type throws at the cast.
        bm.setCatalogSubId(args.get(0) as kotlin.String)
        bm.setOrganizationId(args.get(1) as kotlin.String)
        bm.setPagination(TbServiceitemVoListByCatalogSubId.PaginationBean())
        // The page number arrives as an Int and is sent as text, so 3 becomes "3".
        bm.getPagination().setPageNum((args.get(2) as kotlin.Int).toString())
        bm.getPagination().setPageSize("20")
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(bm))
        return this.getIRequest().getTbServiceitemVoListByCatalogSubId(this.getToken(), body)
    }
}
