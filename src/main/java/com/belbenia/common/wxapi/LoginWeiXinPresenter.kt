/*
 * Logs in with WeChat: getModel sends the single code from args[0] as a JSON body through
 * loginByWeiXin and yields a WeixinBean result.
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

class LoginWeiXinPresenter(dataCall: DataCall<WeixinBean>) :
    WDPresenter<IAppRequest, WeixinBean>(dataCall) {

    override fun getModel(args: List<Any>): Observable<Result<WeixinBean>> {
        map.clear()
        map.put("code", args[0] as String)
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map)
        )
        // Unlike updateMeMemberVo, this call takes only the body and no token.
        return iRequest.loginByWeiXin(body)
    }
}
