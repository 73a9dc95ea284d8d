/*
 * Requests one page of content entries filtered by the fixed type codes in type1 and type2, ten
 * per page, with the page number chosen by the caller.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.ContentPages
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.ContentPagesB
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ContentPages2Presenter(dataCall: DataCall<ContentPages>) :
    WDPresenter<IAppRequest, ContentPages>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<ContentPages>> {
        val b = ContentPagesB()
        b.type1 = "05"
        b.type2 = "0104"
        // The pagination object is created before its fields are set, because the next lines write
        // into it directly.
        b.pagination = ContentPagesB.PaginationBean()
        // args[0] must be an Int, not a String; it is turned into text for the string field, so
        // page 3 is sent as pageNum "3".
        b.pagination.pageNum = (args[0] as Int).toString()
        b.pagination.pageSize = "10"
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(b))
        return iRequest.contentPages(token, body)
    }
}
