/*
 * Sends a single profile update. args[0] picks which member fields go into the map, the following
 * arguments supply their values, and the map is posted as JSON through updateMeMemberVo with the
 * token. Only the activity-level choice also writes to local shared preferences.
 */
package com.belbenia.rrmmp.activity.presenter

import android.content.SharedPreferences
import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class UpdateMeMemberVoPresenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest, String>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        this.getMap().clear()
        // args[0] must be an Int. Codes 0–5 set one field from args[1], and codes 7 and 8 set two
        // fields from args[1] and args[2]. Any other code leaves the map empty, so the body is
        // "{}".
        var chooseCode: Int = args.get(0) as kotlin.Int
        var body: RequestBody
        var edit: SharedPreferences.Editor
        when (chooseCode) {
            0 -> this.getMap().put("nickname", (args.get(1) as kotlin.String))
            1 -> this.getMap().put("sex", (args.get(1) as kotlin.String))
            2 -> this.getMap().put("age", (args.get(1) as kotlin.String))
            3 -> {
                this.getMap().put("mobilenum", (args.get(1) as kotlin.String))
            }
            4 -> this.getMap().put("height", (args.get(1) as kotlin.String))
            5 -> this.getMap().put("weight", (args.get(1) as kotlin.String))
            6 -> {
                var chooseCode1: String = args.get(1) as kotlin.String
                // Maps the five activity labels to workkind codes "0" to "4"; for example, "中度运动"
                // becomes "2". The code goes both into the request and into preferences under
                // "workkind". An unmatched label sends "{}" and saves nothing.
                when (chooseCode1) {
                    "中度运动" -> {
                        this.getMap().put("workkind", "2")
                        edit = WDApplication.getShare().edit()
                        edit.putString("workkind", "2")
                        // commit() writes synchronously while the body is still being built, so
                        // the saved value does not depend on the server's reply.
                        edit.commit()
                    }
                    "极轻运动" -> {
                        this.getMap().put("workkind", "0")
                        edit = WDApplication.getShare().edit()
                        edit.putString("workkind", "0")
                        edit.commit()
                    }
                    "轻度运动" -> {
                        this.getMap().put("workkind", "1")
                        edit = WDApplication.getShare().edit()
                        edit.putString("workkind", "1")
                        edit.commit()
                    }
                    "重度运动" -> {
                        this.getMap().put("workkind", "3")
                        edit = WDApplication.getShare().edit()
                        edit.putString("workkind", "3")
                        edit.commit()
                    }
                    "专业运动员" -> {
                        this.getMap().put("workkind", "4")
                        edit = WDApplication.getShare().edit()
                        edit.putString("workkind", "4")
                        edit.commit()
                    }
                    else -> {
                    }
                }
            }
            7 -> {
                // Height and weight are sent together: args[1] is height and args[2] is weight.
                this.getMap().put("height", (args.get(1) as kotlin.String))
                this.getMap().put("weight", (args.get(2) as kotlin.String))
            }
            8 -> {
                // Sex and age are sent together, in the same argument order as code 7.
                this.getMap().put("sex", (args.get(1) as kotlin.String))
                this.getMap().put("age", (args.get(2) as kotlin.String))
            }
        }
        body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        return this.getIRequest().updateMeMemberVo(this.getToken(), body)
    }
}
