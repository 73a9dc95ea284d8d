/*
 * Fetches one floor's detail: the String id in args[0] is appended to url, and the request goes to
 * floorDetailVo with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.FloorDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class FloorDetailVoPresenter(dataCall: DataCall<FloorDetailVoBean>) :
    WDPresenter<IAppRequest, FloorDetailVoBean>(dataCall) {
    var url: String = "app/tb/floor/detailVo/"

    /**
     * The as cast binds before +, so only args[0] is cast; an Int id here throws
     * ClassCastException.
     */
    override fun getModel(args: List<Any?>): Observable<Result<FloorDetailVoBean>> =
        iRequest.floorDetailVo(url + args[0] as String, token)
}
