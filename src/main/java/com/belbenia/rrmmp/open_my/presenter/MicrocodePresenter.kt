/*
 * Fetches a list of Microcode entries with a single parameterless call to microcode1.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.Microcode
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class MicrocodePresenter(dataCall: DataCall<List<Microcode>>):WDPresenter<IAppRequest,List<Microcode>>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<List<Microcode>>> {
        // Neither args nor the token is used here; the request carries no parameters at all.
        return iRequest.microcode1()
    }
}
