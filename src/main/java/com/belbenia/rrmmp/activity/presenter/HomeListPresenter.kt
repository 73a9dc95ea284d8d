/*
 * Requests one page of recommended home items: args[0] is the page number, args[1] an optional
 * search key and args[2] the city, all Strings. The filter object is serialized with Gson and
 * posted without a token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.HomeBean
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

/**
 * 首页推荐列表数据
 */
class HomeListPresenter(dataCall: DataCall<HomeBean>) :
    WDPresenter<IAppRequest, HomeBean>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<HomeBean>> {

     var   tbServiceItemVoList:TbServiceItemVoList =TbServiceItemVoList()
        // Null is the fallback here, and Gson by default leaves null fields out of the JSON, so
        // absent coordinates are omitted rather than sent empty.
        tbServiceItemVoList.latitude = WDApplication.getShare().getString("latitude", null)
        tbServiceItemVoList.longitude = WDApplication.getShare().getString("longitude", null)
        tbServiceItemVoList.city  = args[2] as String
        tbServiceItemVoList.pagination = TbServiceItemVoList.PaginationBean()
        tbServiceItemVoList.pagination.pageNum = args[0] as String
        // Each page is fixed at 8 items.
        tbServiceItemVoList.pagination.pageSize = "8"
        // An empty search key leaves searchKey at its default value.
        if(!StringUtils.isEmpty(args[1] as String))
        {
            tbServiceItemVoList.searchKey = args[1] as String
        }

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(tbServiceItemVoList)
        )

        return getIRequest().getHomeRecommendList(  body)

    }

}
