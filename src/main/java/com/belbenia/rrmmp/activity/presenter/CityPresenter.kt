/*
 * Fetches the city list for the current token; getModel reads no arguments, so callers may pass an
 * empty list without any cast or index failure.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.CityBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class CityPresenter(dataCall: DataCall<List<CityBean>>) :
    WDPresenter<IAppRequest, List<CityBean>>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<List<CityBean>>> {
        return iRequest.cityRequest(token)
    }
}
