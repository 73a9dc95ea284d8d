/*
 * Binds a mobile number during WeChat login: getModel puts the mobile number from args[0], the
 * verification code from args[1] and the code from args[2] into a JSON body. It posts the body
 * through loginByBindMobilenum and expects a WeixinBean.
 */
package com.belbenia.common.wxapi

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.WeixinBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class BindPresenter(dataCall: DataCall<WeixinBean>) :
    WDPresenter<IAppRequest, WeixinBean>(dataCall) {

    override fun getModel(args: List<Any>): Observable<Result<WeixinBean>> {
        // The inherited map is reused between calls, so clearing it keeps keys from earlier calls
        // out of this body.
        map.clear()
        map.put("mobilenum", args[0] as String)
        map.put("verifyCode", args[1] as String)
        map.put("code", args[2] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map)
        )
        return iRequest.loginByBindMobilenum(body)
    }
}
