/*
 * Builds an AddOrder from a payment method, an address id and an OrderDataBean. It flattens every
 * cart item of every group into one submit list and posts the JSON with the token via
 * iRequest.addOrder. args must hold two Strings and then the OrderDataBean, in that order.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.home.OrderDataBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils
import com.belbenia.rrmmp.activity.databean.AddOrder
import com.google.gson.Gson

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

class AddOrderPresenter (dataCall: DataCall<AddressBean>) : WDPresenter<IAppRequest, AddressBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<AddressBean>> {
       var addOrder=AddOrder()
        addOrder.payMethod=args!![0]as String
        addOrder.addressId=args!![1]as String
        var data=args!![2]as OrderDataBean
        val tbSubmitOrderVoListBeanList=ArrayList<AddOrder.TbSubmitOrderVoListBean>()
        // In the nested loops the outer it is a group and the inner it is a cart item. Two groups
        // of 2 and 3 items give 5 entries, and empty data gives an empty list.
        data.forEach {
            it.tbShoppingCartWxVoList.forEach {
                val map = AddOrder.TbSubmitOrderVoListBean(
                    "${it.id}", it.serviceitemId, ""+it.number,
                    it.preServiceTime, it.employeeId.toString(),
                    it.orderMessage )
                tbSubmitOrderVoListBeanList.add(map)
            }
        }
        addOrder.list=tbSubmitOrderVoListBeanList
        LogeUtils.e("下单："+Gson().toJson(addOrder))

        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(addOrder))
        return iRequest.addOrder(token,body)
    }
}
