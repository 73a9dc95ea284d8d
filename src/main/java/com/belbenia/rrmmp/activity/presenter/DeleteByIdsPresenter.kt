/*
 * Sends a delete for the ids in args[0], a String passed unchanged to deleteByIds along with the
 * token; no request body is built.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class DeleteByIdsPresenter(dataCall: DataCall<DeleteByIdsBean>) :
    WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<DeleteByIdsBean>> =
        iRequest.deleteByIds(args[0] as String, token)
}
