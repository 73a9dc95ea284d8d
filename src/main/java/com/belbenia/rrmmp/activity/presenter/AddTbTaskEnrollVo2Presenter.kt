/*
 * Builds an enrollment body from seven String args (taskId, username, sex, age, IDcard, mobilenum,
 * address) and posts it through iRequest.addTbTaskEnrollVo. AddTbTaskEnrollVoPresenter uses the
 * same call.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.TaskEnrollVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 描述: 志愿服务
 */
class AddTbTaskEnrollVo2Presenter (dataCall: DataCall<TaskEnrollVoBean>) : WDPresenter<IAppRequest, TaskEnrollVoBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<TaskEnrollVoBean>> {
        map.clear()
        // The cast does the type check, and toString on a String returns it unchanged. Any
        // non-String arg therefore throws ClassCastException.
        map["taskId"] = (args!![0] as String).toString()
        map["username"] = (args!![1] as String).toString()
        map["sex"] = (args!![2] as String).toString()
        map["age"] = (args!![3] as String).toString()
        map["IDcard"] = (args!![4] as String).toString()
        map["mobilenum"] = (args!![5] as String).toString()
        map["address"] = (args!![6] as String).toString()
        // enrollCls "2" marks this variant. The other variant takes employer, profession and skill
        // from args, but here each is sent as a single space.
        map["enrollCls"] = "2"
        map["province"] = "111"
        map["city"] = "111"
        map["region"] = "111"
        map["employer"] =  " "
        map["profession"] = " "
        map["skill"] =  " "


        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map))
        return iRequest.addTbTaskEnrollVo(token,body)
    }
}
