package com.belbenia.common.core.presenter

import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Base for requests through the SDK_BD network client; subclasses supply the request interface as
 * T and build the call in getModel.
 */
abstract class BaiduPresenter<T,E>(private val dataCall: DataCall<E>) {
    private var disposable: Disposable? = null
    var isRunning: Boolean = false
    var token1: String = "Bearer\u00a0YOUR_ACCESS_TOKEN"
    var token: String? = WDApplication.share.getString("token", "")


    protected var iRequest: T = NetworkManager.instance().create(NetworkManager.REQUEST_TYPE_SDK_BD, getTClass())


    // Resolves the request interface class from the subclass's first type argument
    private fun getTClass(): Class<T> {
        // Works only when the runtime class directly extends this one with concrete type
        // arguments; otherwise the cast to ParameterizedType fails during construction.
        val type: Type = javaClass.genericSuperclass
        val trueType: Type = (type as ParameterizedType).actualTypeArguments[0]
        return trueType as Class<T>
    }

    fun reqeust(vararg args: Any){
        // A call made while one is still in flight is dropped silently, with no callback.
        if(isRunning){
            return
        }
        isRunning = true
        disposable = getModel(args.asList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                run {
                    // On success the result is only logged; dataCall.success is never called here.
                    isRunning = false
                    LogeUtils.e(r.toString())
                }
            },{
                    e ->
                run {
                    isRunning = false
                    e.printStackTrace()
                    dataCall.fail(CustomException.handleException(e),args.asList())
                }
            })
    }

    protected abstract fun getModel(args: List<Any>):Observable<JsonObject>




    fun cancelRequest(){
        // Clearing the flag lets the next reqeust start at once, even before disposal takes
        // effect.
        isRunning = false
        disposable?.dispose()
    }
}
