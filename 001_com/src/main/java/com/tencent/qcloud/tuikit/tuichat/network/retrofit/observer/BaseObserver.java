/*
 * Turns an RxJava Observer for BaseBean responses into success, failure and completion callbacks.
 * Subclasses must implement callBackSuccess, callBackComplete and Observer's onSubscribe, while
 * overriding callBackFailed is optional.
 */
package com.tencent.qcloud.tuikit.tuichat.network.retrofit.observer;

import android.util.Log;

import com.tencent.qcloud.tuikit.tuichat.network.bean.BaseBean;

import io.reactivex.Observer;

public abstract  class BaseObserver <T extends  BaseBean> implements Observer<T>{

    @Override
    public void onNext(T tObject) {
        callBackSuccess(tObject);
    }

    @Override
    public void onError(Throwable e) {
        // Runs before the failure callback, so callBackComplete fires on both the error path and
        // the normal completion path.
        callBackComplete();
        if (e.getMessage() != null) {
            Log.e("http", e.getMessage());
        }
        callBackFailed(e);
    }

    @Override
    public void onComplete() {
        callBackComplete();
    }

    public abstract void callBackSuccess(T tObject);

    public void callBackFailed(Throwable e) {
    }

    public abstract void callBackComplete();



}
