/*
 * Enrolls against a task. getModel sends taskId from args[0] and enrollCls from args[1] as a JSON
 * body, along with getToken(), to getTaskEnrollVo.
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

class TaskEnrollVoPresenter(dataCall: DataCall<TaskEnrollVoBean>) : WDPresenter<IAppRequest, TaskEnrollVoBean>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<TaskEnrollVoBean>> {
        // Cleared so that the body holds exactly these two keys.
        getMap().clear()
        // Both values must already be Strings, or the cast throws ClassCastException.
        getMap()["taskId"] = (args[0] as String).toString()
        getMap()["enrollCls"] = (args[1] as String).toString()
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(getMap())
        )
        return getIRequest().getTaskEnrollVo(
            getToken(), body
        )
    }
}
