package com.belbenia.common.core.presenter

import com.belbenia.common.bean.Result
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.exception.CustomException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class WDPresenter<T,E>(private val dataCall:DataCall<E>) {

    private var disposable:Disposable? = null
    var isRunning:Boolean = false
    var token :String? = WDApplication.share.getString("token","")
    var map:HashMap<String,String> = HashMap()
    /**
     * Runs during construction, so getTClass sees the subclass's type arguments before any
     * subclass body executes.
     */
    protected var iRequest:T = NetworkManager.instance().create(NetworkManager.REQUEST_TYPE_DEFAULT,getTClass())
    // Resolves the request interface class from the subclass's first type argument
    private fun getTClass(): Class<T> {
        val type: Type = javaClass.genericSuperclass
        var trueType: Type = (type as ParameterizedType).actualTypeArguments[0]
        return trueType as Class<T>
    }
    fun reqeust(vararg args: Any){
        if(isRunning){
            return
        }
        isRunning = true
        // The work runs on the io scheduler and callbacks run on the Android main thread, so
        // dataCall methods run on the UI thread.
        disposable = getModel(args.asList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                run {
                    isRunning = false
                    // Only the string code "200" counts as success; any other code, including a
                    // null one, goes to fail with the server's msg.
                    if (r.code == "200") {
                        dataCall.success(r.data, args.asList())
                    } else {
                        dataCall.fail(ApiException(r.code, r.msg), args.asList())
                    }
                }
            },{
                    e ->
                run{
                    isRunning = false
                    // A 401 is matched by exact message text and only logged, so dataCall receives
                    // no callback in that case.
                    if(e.message == "HTTP 401 Unauthorized"){
                        LogeUtils.e("请先登陆")
                        LogeUtils.e("fail2" + ":" + e.message)
                    }else{
                        e.printStackTrace()
                        dataCall.fail(CustomException.handleException(e),args.asList())
                    }
                }
            })
    }

    protected abstract fun getModel(args: List<Any>):Observable<Result<E>>




    fun cancelRequest(){
        isRunning = false
        disposable?.dispose()
    }
}
