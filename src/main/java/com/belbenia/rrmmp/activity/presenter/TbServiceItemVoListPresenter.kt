/*
 * Turns a positional argument list into a TbServiceItemVoList query bean and posts it as JSON
 * through the TbServiceItemVoList request. args[0] is passed as that call's first argument in
 * place of getToken(). Location and city come from shared preferences, and the page number and
 * optional filters come from the arguments.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.TbServiceItemVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.databean.TbServiceItemVoList
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class TbServiceItemVoListPresenter(dataCall: DataCall<TbServiceItemVoListBean>) : WDPresenter<IAppRequest, TbServiceItemVoListBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<TbServiceItemVoListBean>> {
        var bm: TbServiceItemVoList = TbServiceItemVoList()
        // A missing preference key gives the null default passed here.
        bm.setLatitude(WDApplication.getShare().getString("latitude", null))
        bm.setLongitude(WDApplication.getShare().getString("longitude", null))
        bm.setCity(WDApplication.getShare().getString("city", null))
        bm.setPagination(TbServiceItemVoList.PaginationBean())
        bm.getPagination().setPageNum(args.get(1) as kotlin.String)
        // Page size is fixed at 10, and args[1] must already be a String page number.
        bm.getPagination().setPageSize("10")
        bm.setOrganizationSubCls("0")
        // "0" in args[2], args[3] or args[4] means that filter is left unset. For example, args[2]
        // = "0" with args[3] = "15" sets only catalogSubId. A null passes this check and then
        // fails the String cast.
        if ("0" != args.get(2)) {
            bm.setCatalogId(args.get(2) as kotlin.String)
        }
        if ("0" != args.get(3)) {
            bm.setCatalogSubId(args.get(3) as kotlin.String)
        }
        if ("0" != args.get(4)) {
            bm.setOrderByCondition(args.get(4) as kotlin.String)
        }
        // The search key is skipped only for exactly "", not for blank text.
        if ("" != args.get(5)) {
            bm.setSearchKey(args.get(5) as kotlin.String)
        }
        if (!StringUtils.isEmpty(args.get(6) as kotlin.String?)) {
            bm.setOrganizationId(args.get(6) as kotlin.String)
        }
        var body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(bm))
        return this.getIRequest().TbServiceItemVoList(args.get(0) as kotlin.String, body)
    }
}
