/*
 * Builds the request for one page of the comment list. The page number from the first argument
 * goes into a pagination bean, which Gson serializes to a JSON body. The body is then posted with
 * the inherited token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.MyCommentVoListBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.MyCommentVoList
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class MyCommentVoListPresenter(dataCall: DataCall<MyCommentVoListBean>) : WDPresenter<IAppRequest, MyCommentVoListBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<MyCommentVoListBean>> {
        val myCommentVoList = MyCommentVoList()
        myCommentVoList.pagination=MyCommentVoList.PaginationBean()
        // args[0] must be an Int here, unlike the list presenters that take the page as text, so a
        // String or null throws ClassCastException; page 3 is sent as "3".
        myCommentVoList.pagination.pageNum=(args[0] as Int).toString()
        // The page size is fixed at twenty items per request.
        myCommentVoList.pagination.pageSize="20"
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(myCommentVoList)
        )
        return iRequest.getMyCommentVoList(
            token,
            body
        )
    }

}
