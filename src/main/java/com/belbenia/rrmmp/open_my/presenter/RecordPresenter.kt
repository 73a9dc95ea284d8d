/*
 * Loads one page of records from the same getMyOrderVoList endpoint as MyOrderVoListPresenter, but
 * always sends both orderStatus and finishCls exactly as given, with no special status value that
 * leaves a field unset.
 */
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

/**
 * Description 记录  数据分页
 */
class RecordPresenter(dataCall: DataCall<MyOrderVoList>):WDPresenter<IAppRequest,MyOrderVoList>(dataCall){
    /**
     * args[0] is an Int page number, while args[1] and args[2] are Strings; mixing up these types
     * makes the casts throw.
     */
    override fun getModel(args: List<Any?>): Observable<Result<MyOrderVoList>> {
        val myCommentVoList = MyCommentVoList()
        myCommentVoList.orderStatus = args[1] as String
        myCommentVoList.finishCls = args[2] as String

        myCommentVoList.pagination = MyCommentVoList.PaginationBean()
        // Page 2 becomes pageNum "2", and pageSize is always "20" here, whatever the caller
        // passes.
        myCommentVoList.pagination.pageNum = (args[0] as Int).toString()
        myCommentVoList.pagination.pageSize = "20"
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(myCommentVoList))
        return iRequest.getMyOrderVoList(token,body)
    }
}
