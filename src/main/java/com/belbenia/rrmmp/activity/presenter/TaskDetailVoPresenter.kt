/*
 * Loads one task's detail by building a path from a fixed prefix and an Int id, then sending it
 * with getToken() to taskDetailVo.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.TaskDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class TaskDetailVoPresenter(dataCall: DataCall<TaskDetailVoBean>) : WDPresenter<IAppRequest, TaskDetailVoBean>(dataCall){
    var url="app/tb/task/detailVo/"
    override fun getModel(args: List<Any>): Observable<Result<TaskDetailVoBean>> {
        // args[0] must be an Int; String plus Int concatenates, so 42 gives
        // app/tb/task/detailVo/42.
        return getIRequest().taskDetailVo(url+args[0] as Int,getToken())

    }
}
