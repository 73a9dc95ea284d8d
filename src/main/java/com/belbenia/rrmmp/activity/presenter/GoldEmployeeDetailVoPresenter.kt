/*
 * Fetches a gold employee's detail from url plus the String id in args[0].
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.GoldEmployeeDeBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class GoldEmployeeDetailVoPresenter(dataCall: DataCall<GoldEmployeeDeBean>) :
    WDPresenter<IAppRequest, GoldEmployeeDeBean>(dataCall) {

    var url: String = "app/tb/employee/getGoldEmployeeDetailVo/"

    /**
     * args[1] is passed as the second parameter of getGoldEmployeeDetailVo in place of the
     * inherited token; both arguments must be Strings or the casts throw.
     */
    override fun getModel(args: List<Any?>): Observable<Result<GoldEmployeeDeBean>> =
        iRequest.getGoldEmployeeDetailVo(url + args[0] as String, args[1] as String)
}
