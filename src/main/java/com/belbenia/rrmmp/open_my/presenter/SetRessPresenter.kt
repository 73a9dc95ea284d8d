/*
 * Saves an address by copying nine positional String arguments into the inherited map under fixed
 * keys. The map is then sent with the token to setress as one JSON body.
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Saves an address. Expects nine String args in the order name, sex, mobilenum, province, city,
 * region, address, id, typeCls.
 */
class SetRessPresenter(dataCall: DataCall<DeleteByIdsBean>) : WDPresenter<IAppRequest, DeleteByIdsBean>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<DeleteByIdsBean>> {
        // Clearing first keeps keys from an earlier request out of this body.
        map.clear()
        // Each cast runs before the request exists, so a list with fewer than nine entries or a
        // non-String entry throws here and nothing is sent.
        map.put("name",args.get(0) as String)
        map.put("sex",args.get(1) as String)
        map.put("mobilenum",args.get(2) as String)
        map.put("province",args.get(3) as String)
        map.put("city",args.get(4) as String)
        map.put("region",args.get(5) as String)
        map.put("address",args.get(6) as String)
        map.put("id",args.get(7) as String)
        map.put("typeCls",args.get(8) as String)
        // The body is a flat JSON object of the nine keys. Entries after index 8 in args are
        // ignored.
        val create: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.setress(token,create)
    }
}
