/*
 * Builds an enrollment body from ten String args and posts it with the token through
 * iRequest.addTbTaskEnrollVo, whose response carries a TaskEnrollVoBean.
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
class AddTbTaskEnrollVoPresenter (dataCall: DataCall<TaskEnrollVoBean>) : WDPresenter<IAppRequest, TaskEnrollVoBean>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<TaskEnrollVoBean>> {
        map.clear()
        // The args order is fixed: taskId, username, sex, age, IDcard, mobilenum, address,
        // employer, profession, skill. Fewer than ten entries throw IndexOutOfBoundsException.
        map["taskId"] = (args!![0] as String).toString()
        map["username"] = (args!![1] as String).toString()
        map["sex"] = (args!![2] as String).toString()
        map["age"] = (args!![3] as String).toString()
        map["IDcard"] = (args!![4] as String).toString()
        map["mobilenum"] = (args!![5] as String).toString()
        map["address"] = (args!![6] as String).toString()
        map["employer"] = (args!![7] as String).toString()
        map["profession"] = (args!![8] as String).toString()
        map["skill"] = (args!![9] as String).toString()
        // enrollCls is always "1" here, while AddTbTaskEnrollVo2Presenter sends "2" to the same
        // call with seven args.
        map["enrollCls"] = "1"


        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map))
        return iRequest.addTbTaskEnrollVo(token,body)
    }
}
