/*
 * Base for presenters whose request interface comes from the REQUEST_TYPE_SDK_BD Retrofit client.
 * A subclass names that interface as its first type argument and supplies the Observable in
 * getModel; callers start a call with reqeust and may stop it with cancelRequest. The work runs on
 * the io scheduler, and success or failure comes back on the main thread to the DataCall, with
 * isRunning allowing one call at a time.
 */
package com.belbenia.common.core.presenter;

import com.belbenia.common.core.DataCall;
import com.belbenia.common.core.WDApplication;
import com.belbenia.common.core.exception.CustomException;
import com.belbenia.common.core.http.NetworkManager;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public abstract class BaiduPresenter<T,E> {
    private final DataCall<E> dataCall;
    private Disposable disposable = null;
    protected boolean isRunning = false;
    /**
     * Read once when the presenter is built, with "" when no token is stored, so a token saved
     * later is not seen by this presenter.
     */
    protected String token = WDApplication.share.getString("token", "");


    /**
     * This initializer runs during construction, so getTClass needs a direct subclass with a
     * concrete first type argument; otherwise the cast to ParameterizedType throws.
     */
    protected T iRequest = NetworkManager.Companion.instance().create(NetworkManager.REQUEST_TYPE_SDK_BD, getTClass());

    public BaiduPresenter(DataCall<E> dataCall) {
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

    protected T getIRequest() {
        return iRequest;
    }

    @SuppressWarnings("unchecked")
    public void reqeust(Object... args){
        // A second call made while one is running is dropped, not queued.
        if(isRunning){
            return;
        }
        isRunning = true;
        // The same argList goes to both callbacks, so the caller can tell which call answered.
        final List<Object> argList = Arrays.asList(args);
        disposable = getModel(argList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(r -> {
                    // The raw JSON answer is handed on as it came, with no code check.
                    isRunning = false;
                    // The cast is unchecked, so E has to be JsonObject or a supertype of it.
                    dataCall.success((E) r, argList);
            }, e -> {
                    isRunning = false;
                    e.printStackTrace();
                    dataCall.fail(CustomException.INSTANCE.handleException(e),argList);
            });
    }

    protected abstract Observable<JsonObject> getModel(List<Object> args);




    public void cancelRequest(){
        // Clearing the flag lets the next reqeust go through; once disposed, neither callback
        // runs.
        isRunning = false;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
