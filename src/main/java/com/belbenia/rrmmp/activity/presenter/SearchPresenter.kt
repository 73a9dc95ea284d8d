/*
 * Builds a home-screen search request. Args are positional: page number, search key, ordering
 * condition and city. Coordinates come from shared preferences, and the serialized bean is posted
 * to search with the inherited token. The return type is declared nullable.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.HomeSearchBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.SearchHome
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SearchPresenter(dataCall: DataCall<HomeSearchBean>) :
    WDPresenter<IAppRequest, HomeSearchBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<HomeSearchBean>>? {
        val home = SearchHome()
        home.searchKey = args[1] as String
        home.city = args[3] as String
        // "0" means no explicit ordering
        if (args[2] != "0")
            // The check compares an Any? value, so a null args[2] also passes, and the nullable
            // cast leaves orderByCondition null.
            home.orderByCondition = args[2] as String?
        home.latitude = WDApplication.getShare().getString("latitude", null)
        home.longitude =WDApplication.getShare().getString("longitude", null)
        home.setPagination(SearchHome.PaginationBean())
        // Pagination must already be set above this line; the page number is text such as "1".
        home.pagination.pageNum = args[0] as String
        // Ten results are requested per page.
        home.pagination.pageSize= 10.toString()
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(home)
        )
        return iRequest.search(
            token,
            body
        )
    }

}
