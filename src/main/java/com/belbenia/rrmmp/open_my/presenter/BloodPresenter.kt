/*
 * Fetches a BloodBean by passing the first argument, which must be a String, unchanged to the
 * detail request along with the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.BloodBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class BloodPresenter(dataCall: DataCall<BloodBean>) :
    WDPresenter<IAppRequest, BloodBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<BloodBean>> {
        return iRequest.detail(token, args[0] as String)
    }
}
