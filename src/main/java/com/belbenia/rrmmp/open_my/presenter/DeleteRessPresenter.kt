/*
 * Deletes a shipping address by appending its id to a fixed relative path and calling deleteress
 * with that path and the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils

import io.reactivex.Observable

/**
 * Description 删除收货地址
 */
class DeleteRessPresenter(dataCall: DataCall<DeleteByIdsBean>) : WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<DeleteByIdsBean>> {
        LogeUtils.e("app/health/address/" + args[0] as String)
        // The as cast binds before +, so args[0] must be a String; an id of "12" gives the path
        // "app/health/address/12", which is logged and then sent.
        return iRequest.deleteress(token, "app/health/address/" + args[0] as String)
    }
}
