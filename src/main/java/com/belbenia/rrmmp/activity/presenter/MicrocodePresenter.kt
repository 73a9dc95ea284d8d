/*
 * Fetches the microcode list from the request interface with no parameters; the args list is
 * ignored, so any list, even an empty one, may be passed.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.MicrocodeBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class MicrocodePresenter(dataCall: DataCall<List<MicrocodeBean>>)  :
    WDPresenter<IAppRequest, @kotlin.jvm.JvmSuppressWildcards List<MicrocodeBean>>(
        dataCall
    )  {
    override fun getModel(args: List<*>): Observable<Result<List<MicrocodeBean>>> {

        return getIRequest().microcode()
    }



}
