/*
 * Builds an order-submission JSON body from positional arguments and sends it through the request
 * interface's zfbaddOrder call, handing the resulting Result<String> stream to the WDPresenter
 * base. getModel copies the pay method and address id, flattens every cart entry of every order
 * group into one submit list, logs the JSON and posts it with the inherited token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.OrderDataBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils
import com.belbenia.rrmmp.activity.databean.AddOrder
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

public class ZFBAddOrderPresenter : WDPresenter<IAppRequest, String> {
    constructor(dataCall: DataCall<String>) : super(dataCall) {

    }

    /**
     * args must hold at least three items in this order: [0] pay method String, [1] address id
     * String, [2] OrderDataBean; a wrong type at any slot throws ClassCastException.
     */
    override fun getModel(args: List<Any>): Observable<Result<String>> {
        val addOrder = AddOrder()
        addOrder.payMethod = args[0] as String
        addOrder.addressId = args[1] as String
        var list = args[2] as OrderDataBean
        val arrayList = ArrayList<AddOrder.TbSubmitOrderVoListBean>()
        // Groups are flattened into one list, so two groups holding 2 and 3 cart entries give 5
        // submit items; id, number and employeeId are turned into strings by template.
        for (it in list) {
            it.tbShoppingCartWxVoList.forEach {
                arrayList.add(
                    AddOrder.TbSubmitOrderVoListBean(
                        "${it.id}",
                        it.serviceitemId,
                        "${it.number}",
                        it.preServiceTime,
                        "${it.employeeId}",
                        it.orderMessage
                    )
                )
            }
        }
        addOrder.list = arrayList
        LogeUtils.e("下单：" + Gson().toJson(addOrder))
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(addOrder))

        return this.iRequest.zfbaddOrder(token, requestBody)
    }

}
