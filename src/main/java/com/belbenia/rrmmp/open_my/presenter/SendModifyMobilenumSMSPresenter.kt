/*
 * Requests the SMS sent when a mobile number is changed. getModel clears the inherited map, stores
 * args[0] under "mobiles" and sends the map as a JSON body.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class SendModifyMobilenumSMSPresenter(dataCall: DataCall<DeleteByIdsBean>) : WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<DeleteByIdsBean>> {
        // Clearing drops keys left over from earlier calls, so the body holds only "mobiles".
        map.clear()
        map.put("mobiles",args.get(0) as String)
        val create: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        // This request passes only the body, with no token.
        return iRequest.sendModifyMobilenumSMS(create)
    }
}
