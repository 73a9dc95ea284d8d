/*
 * Fetches a service item's detail from a path that ends in its numeric id.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class DetailVoPresenter(dataCall: DataCall<DetailVoBean>) :
    WDPresenter<IAppRequest, DetailVoBean>(dataCall) {
    var url: String = "app/tb/serviceitem/detailVo/"

    /**
     * args[0] must be an Int, e.g. 12 gives app/tb/serviceitem/detailVo/12; args[1] is a String
     * passed as the second parameter of detailVo in place of the inherited token.
     */
    override fun getModel(args: List<Any?>): Observable<Result<DetailVoBean>> =
        iRequest.detailVo(url + (args[0] as Int), args[1] as String)
}
