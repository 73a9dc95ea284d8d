/*
 * Fetches the ListVoBean list by calling the one-argument listVo with only the token.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class listVoPresenter(dataCall: DataCall<List<ListVoBean>>) : WDPresenter<IAppRequest, List<ListVoBean>>(dataCall){
    /**
     * args is never read, so callers may pass any list, even an empty one.
     */
    override fun getModel(args: MutableList<*>): Observable<Result<List<ListVoBean>>> {
        return iRequest.listVo(token)
    }
}
