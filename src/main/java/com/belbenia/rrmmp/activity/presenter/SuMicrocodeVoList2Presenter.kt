/*
 * Requests a food list by serializing a Food object rather than the map. A flag in args[2] chooses
 * between a keyword search and a paged category listing, and the JSON body is the only thing
 * passed to foodListVo.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.MedicineBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.Food
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SuMicrocodeVoList2Presenter(dataCall: DataCall<MedicineBean>) :
    WDPresenter<IAppRequest, MedicineBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<MedicineBean>> {
        val food = Food()
        // args[2] == 1: keyword search; otherwise paged listing by category
        if (args[2] == 1) {
            food.searchKey = args[1] as String
        } else {
            food.foodCls2 = args[1] as String
            // A fresh PaginationBean is attached before its fields are set.
            food.pagination = Food.PaginationBean()
            food.pagination.pageNum = args[0] as String
            // Page size is fixed at 10 while args[0] picks the page; args[0] is read only in this
            // branch.
            food.pagination.pageSize = "10"
        }
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(food)
        )
        return getIRequest().foodListVo(
            body
        )
    }

}
