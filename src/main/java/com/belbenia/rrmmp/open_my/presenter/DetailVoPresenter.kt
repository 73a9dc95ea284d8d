/*
 * Fetches a MyDetailVoBean through detailVo2, passing the token and the first two arguments
 * unchanged.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.MyDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class DetailVoPresenter(dataCall: DataCall<MyDetailVoBean>):WDPresenter<IAppRequest,MyDetailVoBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<MyDetailVoBean>> {
        // Both arguments must be Strings and are passed by position, so their order must match the
        // parameters of detailVo2.
        return iRequest.detailVo2(token,args[0] as String,args[1] as String)
    }
}
