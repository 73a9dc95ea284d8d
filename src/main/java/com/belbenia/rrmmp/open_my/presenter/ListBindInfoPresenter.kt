/*
 * Requests a list of ListBindInfoBean through listBindInfo, sending only the token with no other
 * parameters.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.ListBindInfoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class ListBindInfoPresenter (dataCall: DataCall<kotlin.collections.List<ListBindInfoBean>>): WDPresenter<IAppRequest, kotlin.collections.List<ListBindInfoBean>>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<kotlin.collections.List<ListBindInfoBean>>> {
        // args is never read, so callers may pass an empty list without any cast or index error.
        return iRequest.listBindInfo(token)
    }
}
