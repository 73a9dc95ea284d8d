/*
 * Fetches one order's details through orderdetailVo, passing the token and the first two arguments
 * as Strings.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.OrderDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class OrderDetailVoPresenter(dataCall: DataCall<OrderDetailVoBean>): WDPresenter<IAppRequest, OrderDetailVoBean>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<OrderDetailVoBean>> {
        // The two arguments are positional, so their order must match orderdetailVo's parameters;
        // a null or non-String value throws on cast.
        return iRequest.orderdetailVo(token,args[0] as String,args[1] as String)
    }
}
