/*
 * Fetches the shopping cart list by passing args[0], a String, directly to the request interface
 * without building a JSON body. @JvmSuppressWildcards keeps the generated Java type as
 * List<MeShoppingCartVoListBean> rather than a wildcard type.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

/**
 * 我的购物车
 */
class MeShoppingCartVoListPresenter(dataCall: DataCall<List<MeShoppingCartVoListBean>>): WDPresenter<IAppRequest,@kotlin.jvm.JvmSuppressWildcards List<MeShoppingCartVoListBean>>(dataCall) {
    override fun getModel(args: List<*>): Observable<Result<List<MeShoppingCartVoListBean>>> {

        return getIRequest().getMeShoppingCartVoList(args[0] as String)
    }
}
