/*
 * Pages through the floors of one organization by posting a TaskVo with the organization id and
 * page number as JSON to getFloorVoList with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.FloorVoListBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.rrmmp.activity.databean.TaskVo
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class FloorVoListPresenter(dataCall: DataCall<FloorVoListBean>) :
    WDPresenter<IAppRequest, FloorVoListBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<FloorVoListBean>> {
        val vo = TaskVo()
        // args[0] is an Int but args[1] is a String, so page numbers must already be text, e.g.
        // (7, "2") requests page "2" for organization 7.
        vo.organizationId = args[0] as Int
        vo.pagination = TaskVo.PaginationBean()
        vo.pagination.pageNum = args[1] as String
        // The page size is fixed at twenty entries.
        vo.pagination.pageSize = "20"

        val body = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(vo)
        )
        return iRequest.getFloorVoList(token, body)
    }
}
