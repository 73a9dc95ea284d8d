/*
 * Requests a short content preview, always page 1 with two entries of type "05", whatever the
 * arguments are.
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

class ContentPagesPresenter(dataCall: DataCall<ContentPages>) :
    WDPresenter<IAppRequest, ContentPages>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<ContentPages>> {
        val b = ContentPagesB()
        // Only type1 is set here, unlike ContentPages2Presenter, and the page number and size are
        // fixed, so args is never read.
        b.type1 = "05"
        b.pagination = ContentPagesB.PaginationBean()
        b.pagination.pageNum = "1"
        b.pagination.pageSize = "2"
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(b))
        return iRequest.contentPages(token, body)
    }
}
