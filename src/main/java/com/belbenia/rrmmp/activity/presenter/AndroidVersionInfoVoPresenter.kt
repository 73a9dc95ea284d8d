/*
 * Requests the Android version info. args is ignored, and unlike the other presenters here, no
 * token or body is sent.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Data
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

/**
 * 描述: 获取更新包路径
 */
class AndroidVersionInfoVoPresenter(dataCall: DataCall<Data>) : WDPresenter<IAppRequest, Data>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<Data>> {
       return iRequest.getAndroidVersionInfoVo()
    }
}
