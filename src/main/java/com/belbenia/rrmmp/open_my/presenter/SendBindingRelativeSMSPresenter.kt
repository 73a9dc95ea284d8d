/*
 * Requests the SMS sent when binding a relative. getModel puts the mobile number from args[0] into
 * the inherited map under "mobiles", serializes the map to JSON and sends it with the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SendBindingRelativeSMSPresenter(dataCall: DataCall<AddressBean>) : WDPresenter<IAppRequest, AddressBean>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<AddressBean>> {
        // The map is not cleared here, so any keys still in it go into the body as well.
        map.put("mobiles",args.get(0) as String)
        // Gson turns the whole map into the JSON object sent as the request body.
        val create: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.sendBindingRelativeSMS(token,create)
    }
}
