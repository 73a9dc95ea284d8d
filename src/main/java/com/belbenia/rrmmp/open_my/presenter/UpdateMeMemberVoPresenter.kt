/*
 * Updates one member profile field per call. getModel clears the inherited map and uses the Int
 * selector in args[0] to choose which keys to fill from the later args. It then sends the map as a
 * JSON body to updateMeMemberVo with the token. For selector 6 the chosen activity code is also
 * written to the app's shared preferences under "workkind".
 */
package com.belbenia.rrmmp.open_my.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Updates one profile field per call. args[0] is an Int selector, args[1] is the value, and
 * selector 1 also needs args[2] as the birthdate, selector 3 args[2] as the SMS code.
 */
class UpdateMeMemberVoPresenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest, String>(dataCall){
    override fun getModel(args: MutableList<*>): Observable<Result<String>> {
        // Without this clear, fields from an earlier update would be sent again.
        map.clear()
        // args[0] selects which profile field is updated
        when(args.get(0) as Int){
            // For example, args [4, "170"] takes branch 4 and yields the body {"height":"170"}. A
            // selector outside 0 to 6 matches no branch and sends {}.
            0 -> {
                map.put("nickname",args.get(1) as String)
            }
            1 ->{
                // This branch always sends sex and birthdate together.
                map.put("sex",args.get(1) as String)
                map.put("birthdate",args.get(2) as String)
            }
            2 -> {
                map.put("age",args.get(1) as String)
            }
            3 -> {
                // The new number and its verification code go in the same request.
                map.put("mobilenum",args.get(1) as String)
                map.put("verifyCode",args.get(2) as String)
            }
            4 -> {
                map.put("height",args.get(1) as String)
            }
            5 -> {
                map.put("weight",args.get(1) as String)
            }
            6 -> {
                // Activity level label is mapped to its workkind code and also cached locally
                val workKind = args.get(1) as String
                // The five labels map in order to codes "0" to "4". Any other label adds no key,
                // stores nothing and leaves the body as {}.
                when(workKind){
                    "极轻运动" -> {
                        map.put("workkind", "0")
                        // commit() writes synchronously while the request is still being built, so
                        // the stored code changes even if the server update later fails.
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
        // The body holds only the keys added by the branch that ran.
        val create: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        return iRequest.updateMeMemberVo(token,create)
    }
}
