/*
 * Sends one profile field update: getModel reads a selector Int from args[0] and its string
 * values, builds a JSON body of one or two keys, and posts it with the token through
 * updateMeMemberVo. The map inherited from WDPresenter is cleared first, so each request carries
 * only the chosen field. Selector 6 also stores the workkind code in the app's shared preferences
 * before the request is built.
 */
package com.belbenia.common.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class UpdateMeMemberVoPresenter(dataCall: DataCall<String>) :
    WDPresenter<IAppRequest, String>(dataCall) {

    override fun getModel(args: List<Any>): Observable<Result<String>> {
        map.clear()
        // Values after the selector are cast to String, so callers must pass strings even for
        // numbers, and selector 1 needs three args. An unknown selector leaves map empty, so the
        // body sent is {}.
        when (args[0] as Int) {
            0 -> {
                map.put("nickname", args[1] as String)
            }
            1 -> {
                map.put("sex", args[1] as String)
                map.put("birthdate", args[2] as String)
            }
            2 -> {
                map.put("age", args[1] as String)
            }
            3 -> {
                map.put("mobilenum", args[1] as String)
            }
            4 -> {
                map.put("height", args[1] as String)
            }
            5 -> {
                map.put("weight", args[1] as String)
            }
            6 -> {
                // The five labels map in order to codes 0 to 4; for example, the third label gives
                // workkind 2. The code is saved locally with a blocking commit. An unmatched label
                // sends {} and saves nothing.
                when (args[1] as String) {
                    "极轻运动" -> {
                        map.put("workkind", "0")
                        WDApplication.getShare().edit().putString("workkind", "0").commit()
                    }
                    "轻度运动" -> {
                        map.put("workkind", "1")
                        WDApplication.getShare().edit().putString("workkind", "1").commit()
                    }
                    "中度运动" -> {
                        map.put("workkind", "2")
                        WDApplication.getShare().edit().putString("workkind", "2").commit()
                    }
                    "重度运动" -> {
                        map.put("workkind", "3")
                        WDApplication.getShare().edit().putString("workkind", "3").commit()
                    }
                    "专业运动员" -> {
                        map.put("workkind", "4")
                        WDApplication.getShare().edit().putString("workkind", "4").commit()
                    }
                }
            }
        }
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.updateMeMemberVo(token, body)
    }
}
