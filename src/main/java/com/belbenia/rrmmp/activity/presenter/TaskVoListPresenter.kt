/*
 * Requests one page of tasks for an organization. getModel serializes a TaskVo carrying the
 * organization id and pagination, then passes the body with getToken() to getTaskVoList.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.TaskVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.TaskVo
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class TaskVoListPresenter(dataCall: DataCall<TaskVoListBean>) : WDPresenter<IAppRequest, TaskVoListBean>(dataCall){
    override fun getModel(args: List<Any>): Observable<Result<TaskVoListBean>> {
        val taskVo = TaskVo()
        // Unlike the page number, the organization id must be passed as an Int.
        taskVo.organizationId = args[0] as Int
        taskVo.pagination = TaskVo.PaginationBean()
        taskVo.pagination.pageNum = args[1] as String
        // Fixed at 20 per page here, compared with 10 in the food listing.
        taskVo.pagination.pageSize = "20"
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(taskVo)
        )
        return getIRequest().getTaskVoList(
            getToken(), body
        )
    }

}
