/*
 * Base for presenters on the app's default backend client, where every answer is a Result
 * envelope. A subclass gives its request interface as the first type argument and builds the
 * Observable in getModel. reqeust subscribes on the io scheduler and unwraps the envelope on the
 * main thread. Only code "200" reaches dataCall.success, as the data; other codes and errors go to
 * dataCall.fail, except one 401 case that is only logged.
 */
package com.belbenia.common.core.presenter;

import com.belbenia.common.bean.Result;
import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.ApiException;
import com.belbenia.common.core.exception.CustomException;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.LogeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class WDPresenter<T,E> {

    private final DataCall<E> dataCall;
    private Disposable disposable = null;
    protected boolean isRunning = false;
    /**
     * Read once at construction, defaulting to "", so later logins are not picked up by an
     * existing presenter.
     */
    protected String token = WDApplication.share.getString("token","");
    /**
     * Shared holder that subclasses and callers read or replace through getMap and setMap; reqeust
     * itself does not read it.
     */
    protected HashMap<String,String> map = new HashMap<>();
    /**
     * Built while the object is being constructed, using getTClass, so the subclass must extend
     * WDPresenter directly with a concrete interface type.
     */
    protected T iRequest = NetworkManager.Companion.instance().create(NetworkManager.REQUEST_TYPE_DEFAULT,getTClass());

    public WDPresenter(DataCall<E> dataCall) {
        this.dataCall = dataCall;
    }

    // Resolves the request interface class from the subclass's first type argument
    @SuppressWarnings("unchecked")
    private Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        Type trueType = ((ParameterizedType) type).getActualTypeArguments()[0];
        return (Class<T>) trueType;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public String getToken() {
        return token;
    }

    public HashMap<String,String> getMap() {
        return map;
    }

    public void setMap(HashMap<String,String> map) {
        this.map = map;
    }

    protected T getIRequest() {
        return iRequest;
    }

    public void reqeust(Object... args){
        // Calls made while one is in flight are ignored.
        if(isRunning){
            return;
        }
        isRunning = true;
        final List<Object> argList = Arrays.asList(args);
        disposable = getModel(argList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(r -> {
                    isRunning = false;
                    // The code is compared as a string, so a null code or any other value goes to
                    // fail: for example code "500" gives fail(new ApiException("500", msg),
                    // argList).
                    if ("200".equals(r.getCode())) {
                        dataCall.success(r.getData(), argList);
                    } else {
                        dataCall.fail(new ApiException(r.getCode(), r.getMsg()), argList);
                    }
            }, e -> {
                    isRunning = false;
                    // Only an error whose message is exactly this text takes this branch; it is
                    // logged, and dataCall is not called.
                    if("HTTP 401 Unauthorized".equals(e.getMessage())){
                        LogeUtils.e("请先登陆");
                        LogeUtils.e("fail2" + ":" + e.getMessage());
                    }else{
                        e.printStackTrace();
                        // Other errors are mapped by CustomException before reaching the caller,
                        // with the same argList as the request.
                        dataCall.fail(CustomException.INSTANCE.handleException(e),argList);
                    }
            });
    }

    protected abstract Observable<Result<E>> getModel(List<Object> args);




    public void cancelRequest(){
        // Resets the flag first, so a later reqeust is accepted even if no call was started.
        isRunning = false;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
