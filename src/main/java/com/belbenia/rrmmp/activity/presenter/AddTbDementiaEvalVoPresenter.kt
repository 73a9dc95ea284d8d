package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import java.util.Objects

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Submits a dementia evaluation (长谷川式简易痴呆评价法). args[0] is the answer map: a02, a03 and
 * each question's groupId mapped to the picked textCode; it is sent as the JSON body.
 */
class AddTbDementiaEvalVoPresenter(dataCall: DataCall<Objects>) : WDPresenter<IAppRequest, Objects>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<Objects>> {
        // Gson serialises args[0] as it is, so the map's keys become the JSON field names; an
        // empty args list throws before any request is made.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(args[0]))
        return iRequest.addTbDementiaEvalVo(token, body)
    }
}
