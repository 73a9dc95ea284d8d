/*
 * Requests one page of dementia evaluation results. getModel builds a fresh MyCommentVoList with
 * its pagination set from two Int args and sends it as JSON with the token to the two-argument
 * listVo.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.DementiaevalListVoBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.open_my.databean.MyCommentVoList
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class dementiaevalListVoPresenter(dataCall: DataCall<DementiaevalListVoBean>) : WDPresenter<IAppRequest, DementiaevalListVoBean>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<DementiaevalListVoBean>> {
        // A new object is built for each call, so nothing carries over between requests.
        val data = MyCommentVoList()
        data.pagination = MyCommentVoList.PaginationBean()
        // The Int args are converted to strings. For example, args [1, 10] gives pageNum "1" and
        // pageSize "10". A non-Int entry throws ClassCastException.
        data.pagination.pageNum = (args.get(0) as Int).toString()
        data.pagination.pageSize = (args.get(1) as Int).toString()
        val create: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(data))
        return iRequest.listVo(token,create)
    }
}
