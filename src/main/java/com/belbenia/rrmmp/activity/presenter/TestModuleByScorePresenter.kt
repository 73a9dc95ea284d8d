/*
 * Builds a score-based test-module query. args[0] is the category, and depending on its value one
 * or two test values are copied from later arguments into the map. The map is then sent as JSON
 * with the token.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.belbenia.common.util.LogeUtils
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class TestModuleByScorePresenter(dataCall: DataCall<String>) : WDPresenter<IAppRequest, String>(dataCall) {
    override fun getModel(args: List<Any?>): Observable<Result<String>> {
        this.getMap().clear()
        this.getMap().put("category", (args.get(0) as kotlin.String))
        var chooseCode: String = args.get(0) as kotlin.String
        var body: RequestBody
        // Categories "1", "2", "3" and "5" send args[1] as testValue. Any other unlisted category
        // sends only "category".
        when (chooseCode) {
            "1" -> {
                this.getMap().put("testValue", (args.get(1) as kotlin.String))
            }
            "2", "3" -> {
                this.getMap().put("testValue", (args.get(1) as kotlin.String))
            }
            "4" -> {
                // For "4" the argument order is crossed. For example, args ["4","170","60"] sends
                // testValue "60" and testValue2 "170".
                this.getMap().put("testValue", (args.get(2) as kotlin.String))
                this.getMap().put("testValue2", (args.get(1) as kotlin.String))
            }
            "5" -> {
                this.getMap().put("testValue", (args.get(1) as kotlin.String))
            }
            else -> {
            }
        }
        body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(this.getMap()))
        // Logs the same JSON that was just placed in the body.
        LogeUtils.e(Gson().toJson(this.getMap()))
        return this.getIRequest().getTestModuleByScore(this.getToken(), body)
    }
}
