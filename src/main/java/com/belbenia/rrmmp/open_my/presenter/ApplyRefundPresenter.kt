/*
 * Requests a refund for one order by putting its id in the request path sent with the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class ApplyRefundPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        // Example: order id 42 gives the path app/tb/order/applyRefund/42; an argument that is not
        // an Int throws here.
        val url = StringBuilder("app/tb/order/applyRefund/").append((args[0] as Int).toString()).toString()
        return iRequest.applyRefund(token, url)
    }
}
