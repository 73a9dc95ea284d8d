/*
 * Loads one organization's detail by appending the id from args[0] to url and calling
 * communityDetailVo with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.community.CommunityDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class CommunityDetailVoPresenter(dataCall: DataCall<CommunityDetailVoBean>) :
    WDPresenter<IAppRequest, CommunityDetailVoBean>(dataCall) {
    /**
     * Mutable base path; the id is appended directly, so it needs its trailing slash, e.g. id "8"
     * gives app/tb/organization/detailVo/8.
     */
    var url: String = "app/tb/organization/detailVo/"
    override fun getModel(args: List<Any?>): Observable<Result<CommunityDetailVoBean>> {

        return iRequest.communityDetailVo(url + args[0] as String, token)
    }
}
