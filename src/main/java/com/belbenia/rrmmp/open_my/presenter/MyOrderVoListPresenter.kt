/*
 * Loads one page of orders: getModel fills a MyCommentVoList with an optional status and
 * fixed-size pagination, serializes it with Gson and posts it with the token through
 * getMyOrderVoList.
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

class MyOrderVoListPresenter(dataCall: DataCall<MyOrderVoList>):WDPresenter<IAppRequest,MyOrderVoList>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<MyOrderVoList>> {
        // args[0] is the page number and args[1] the status, both Ints; passing Strings here makes
        // the casts throw.
        val myCommentVoList = MyCommentVoList()
        // args[1] is the order status; 111 (all orders) leaves orderStatus unset.
        if (args[1] as Int != 111) {
            myCommentVoList.orderStatus = (args[1] as Int).toString()
        }
        myCommentVoList.pagination = MyCommentVoList.PaginationBean()
        // Numbers are sent as strings: page 3 with status 2 yields pageNum "3", pageSize "20" and
        // orderStatus "2".
        myCommentVoList.pagination.pageNum = (args[0] as Int).toString()
        myCommentVoList.pagination.pageSize = "20"
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(myCommentVoList))
        return iRequest.getMyOrderVoList(token,body)
    }
}
