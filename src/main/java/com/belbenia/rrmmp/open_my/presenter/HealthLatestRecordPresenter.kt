/*
 * Loads the latest health record: getModel passes the token and one String argument straight to
 * getHealthLatestRecord.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.HealthLatestRecordBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class HealthLatestRecordPresenter(dataCall: DataCall<HealthLatestRecordBean>):WDPresenter<IAppRequest,HealthLatestRecordBean>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<HealthLatestRecordBean>> {
        // Only args[0] is read and any extra arguments are ignored; a null or non-String first
        // argument makes the cast throw.
        return iRequest.getHealthLatestRecord(token,args[0] as String)
    }
}
