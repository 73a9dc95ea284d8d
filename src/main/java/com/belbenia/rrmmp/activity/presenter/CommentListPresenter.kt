/*
 * Requests the comment list for a service item, optionally narrowed by microId, by posting the ids
 * as JSON to getCommentList with args[0] as its first parameter.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentListPresenter(dataCall: DataCall<CommentListBean>) :
    WDPresenter<IAppRequest, CommentListBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<CommentListBean>> {
        map.clear()
        map["serviceitemId"] = args[1] as String
        // The string "0" means no microId: args [a, "17", "0"] give the body
        // {"serviceitemId":"17"}, while "5" also adds microId "5"; any other non-String value
        // fails the cast.
        if (args[2] != "0") {
            map["microId"] = args[2] as String
        }

        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.getCommentList(args[0] as String, body)
    }
}
