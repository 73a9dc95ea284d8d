/*
 * Fetches one service provider's detail by appending an id to a fixed path and passing args[1]
 * alongside it to ServiceProvider.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.ServiceProviderBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

/*
 *介绍：服务提供方
 */
class ServiceProviderPresenter(dataCall: DataCall<ServiceProviderBean>) : WDPresenter<IAppRequest, ServiceProviderBean>(dataCall){
    /**
     * Public and mutable, so the base path can be replaced before getModel runs.
     */
    var url="app/tb/organization/detailVo/"
    override fun getModel(args: List<Any>): Observable<Result<ServiceProviderBean>> {
        // as binds tighter than +, so args[0] is cast first and then appended; "12" gives
        // app/tb/organization/detailVo/12.
        return getIRequest().ServiceProvider(
            url+args[0] as String,args[1] as String
        )
    }
}
