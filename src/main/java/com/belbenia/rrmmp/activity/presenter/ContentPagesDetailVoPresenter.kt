/*
 * Fetches one content page's detail from a path built on args[0]; unlike most of these presenters,
 * no token is passed to detailVo2.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.ContentPagesDetailVoBean
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import io.reactivex.Observable

class ContentPagesDetailVoPresenter(dataCall: DataCall<ContentPagesDetailVoBean>) :
    WDPresenter<IAppRequest, ContentPagesDetailVoBean>(dataCall) {

    override fun getModel(args: List<Any?>): Observable<Result<ContentPagesDetailVoBean>> {
        // The template uses the string form of args[0], so an Int or a String id both work, and a
        // null id gives a path ending in "null".
        return iRequest.detailVo2("app/health/contentPages/detailVo/${args[0]}")
    }
}
