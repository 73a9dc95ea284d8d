/*
 * Passes args[0] and args[1] straight through to getServiceRecommendVoList and returns its
 * Observable; no request body is built. Both values must be Strings and both indices must exist,
 * else the casts or the list access throw.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.ServiceRecommendVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class ServiceRecommendVoListPresenter(dataCall: DataCall<List<ServiceRecommendVoListBean>>) : WDPresenter<IAppRequest, List<ServiceRecommendVoListBean>>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<List<ServiceRecommendVoListBean>>> {
        return getIRequest().getServiceRecommendVoList(
            args[0] as String,args[1] as String
        )
    }
}
