/*
 * Looks up microcodes for three micro ids in the fixed group "ADVICE", passing the inherited map
 * itself, rather than a JSON body, to listMicrocodeByMicroIds.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.listMicrocodeByMicroIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class MicrocodeByMicroIdsPresenter(dataCall: DataCall<List<listMicrocodeByMicroIdsBean>>):WDPresenter<IAppRequest,List<listMicrocodeByMicroIdsBean>>(dataCall){
    override fun getModel(args: List<Any?>): Observable<Result<List<listMicrocodeByMicroIdsBean>>> {
        // The three String arguments are joined with commas, so "a", "b", "c" become "a,b,c";
        // fewer than three arguments throws.
        map["microIds"] =args[0] as String+","+args[1] as String+","+args[2] as String
        map["groupId"] = "ADVICE"
        return iRequest.listMicrocodeByMicroIds(token,map)
    }
}
