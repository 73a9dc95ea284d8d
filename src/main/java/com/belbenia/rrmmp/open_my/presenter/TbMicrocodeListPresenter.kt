/*
 * Fetches a list of GetTbMicrocodeList items for the String key in args[0], using the token and a
 * fixed second parameter.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.my.GetTbMicrocodeList
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class TbMicrocodeListPresenter(dataCall: DataCall<List<GetTbMicrocodeList>>) : WDPresenter<IAppRequest, List<GetTbMicrocodeList>>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<List<GetTbMicrocodeList>>> {
        // Only args[0] changes from call to call, and the third argument is always the literal
        // "08".
        return iRequest.getTbMicrocodeList(token,args.get(0) as  String,"08")
    }
}
