package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.MyOrderVoList
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.open_my.databean.MyCommentVoList
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class MyOrderVoListPresenter(dataCall: DataCall<MyOrderVoList>):WDPresenter<IAppRequest,MyOrderVoList>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<MyOrderVoList>> {
        val myCommentVoList = MyCommentVoList()
        // The first argument is both a flag and the page number: when it equals 111, orderStatus
        // is left unset.
        if (args[0] as Int != 111) {
            // args[1] must be an Int; it is sent as a string, for example 2 becomes "2".
            myCommentVoList.orderStatus = (args[1] as Int).toString()
        }
        myCommentVoList.pagination = MyCommentVoList.PaginationBean()
        // The page number comes from args[0], so page 111 can never carry a status filter.
        myCommentVoList.pagination.pageNum = (args[0] as Int).toString()
        // The page size is fixed at 20 items.
        myCommentVoList.pagination.pageSize = "20"
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(myCommentVoList))
        return iRequest.getMyOrderVoList(token,body)
    }
}
