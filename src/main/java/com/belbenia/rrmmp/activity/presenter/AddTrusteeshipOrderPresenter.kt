/*
 * Builds an AddTrusteeshipOrder from a payment method and a ListBed, turning each bed entry into a
 * TbGeracomiumVo. It then posts the JSON with the token via iRequest.addTrusteeshipOrder, and it
 * logs the serialized order before sending.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.home.ListBed
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils
import com.belbenia.rrmmp.activity.databean.AddTrusteeshipOrder
import com.google.gson.Gson

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 描述: 日常机构订单
 */
class AddTrusteeshipOrderPresenter(dataCall: DataCall<AddressBean>) : WDPresenter<IAppRequest, AddressBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<AddressBean>> {
        val addOrder=AddTrusteeshipOrder()
        //支付方式
        addOrder.payMethod=args!![0]as String

        // args[1] must be a ListBed. An empty one yields an empty tbGeracomiumVoList.
        val data=args!![1]as ListBed
        val list=ArrayList<AddTrusteeshipOrder.TbGeracomiumVo>()
        data.forEach {
            // TbGeracomiumVo is created through addOrder, so it is an inner class bound to this
            // order. The id is converted to Int, the fifth argument is always an empty string, and
            // phone comes before phone2.
            val tbGeracomiumVo=addOrder.TbGeracomiumVo(it.id.toInt(),it.name,it.IDcard,it.phone,"",it.phone2,it.gx,it.seartTime,it.endTime,it.remarks)
            list.add(tbGeracomiumVo)
        }
        addOrder.tbGeracomiumVoList=list
        LogeUtils.e("下单："+ Gson().toJson(addOrder))

        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(addOrder))
        return iRequest.addTrusteeshipOrder(token,body)
    }
}
