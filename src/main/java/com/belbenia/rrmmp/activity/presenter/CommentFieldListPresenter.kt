/*
 * Requests the comment fields for one service item and group by posting both ids as a JSON body.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentFieldListPresenter(dataCall: DataCall<CommentFieldListBean>) :
    WDPresenter<IAppRequest, CommentFieldListBean>(dataCall) {

    /**
     * Expects three String arguments: args[0] is passed straight to getCommentFieldList as its
     * first parameter, args[1] becomes serviceitemId and args[2] groupId; a missing or non-String
     * value throws before any request is built.
     */
    override fun getModel(args: List<Any?>): Observable<Result<CommentFieldListBean>> {
        map.clear()
        map["serviceitemId"] = args[1] as String
        map["groupId"] = args[2] as String
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.getCommentFieldList(args[0] as String, body)
    }
}
