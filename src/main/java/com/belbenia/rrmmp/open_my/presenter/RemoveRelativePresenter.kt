/*
 * Asks the server to remove one relative. getModel appends the relative's id, a String in args[0],
 * to a fixed path and passes that path with the token to removeRelative.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter

import io.reactivex.Observable

class RemoveRelativePresenter(dataCall: DataCall<AddressBean>) : WDPresenter<IAppRequest, AddressBean>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<AddressBean>> {
        // A missing args[0] throws IndexOutOfBoundsException, and a non-String one throws
        // ClassCastException, before any request is built.
        return iRequest.removeRelative(token,"app/health/relative/removeRelative/"+args.get(0) as String)
    }
}
