/*
 * Turns a service-class code and its values into a JSON body and posts it with the token through
 * iRequest.addHeProgrammeExecuteInputVo, returning that call's Observable. map, token and iRequest
 * are not declared here and come from the WDPresenter base.
 */
package com.belbenia.rrmmp.activity.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.http.IAppRequest
import com.belbenia.common.core.presenter.WDPresenter
import com.google.gson.Gson

import io.reactivex.Observable

import java.util.Objects

import okhttp3.MediaType
import okhttp3.RequestBody

class AddHeProgrammeExecuteInputVoPresenter(dataCall: DataCall<Objects>)  : WDPresenter<IAppRequest,Objects>(dataCall) {
    override fun getModel(args: List<Any>): Observable<Result<Objects>> {
        // map is not local, so clearing it keeps value fields from an earlier call with another
        // service class out of this body.
        map.clear()
        map["servicecls"] = args!![0] as String
        // the service class decides which value fields follow in args
        when{
            // Each branch reads a fixed number of args. Too few entries throw
            // IndexOutOfBoundsException, and a non-String value throws ClassCastException.
            args!![0]=="0102" ->{
                map["value1"]=args!![1] as String
                map["value2"]=args!![2] as String
            }
            args!![0]=="0202" ->{
                map["value2"]=args!![1] as String
                map["valueType1"]=args!![2] as String
            }
            args!![0]=="0302" ->{
                map["value1"]=args!![1] as String
                map["value2"]=args!![2] as String
                map["value3"]=args!![3] as String
                map["value4"]=args!![4] as String
            }
            // For example, args ["0402", "abc"] gives {"servicecls":"0402","value5":"abc"}. An
            // unmatched code sends servicecls alone.
            args!![0]=="0402" ->{
                map["value5"]=args!![1] as String
            }
            else->{}
        }
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(map))
        return iRequest.addHeProgrammeExecuteInputVo(token,body)
    }
}
