/*
 * Adapts an RxJava Observer of game beans to subclass hooks: each item goes to callBackSuccess,
 * and either terminal event runs callBackComplete once, since RxJava delivers only one of onError
 * or onComplete; onSubscribe is left to subclasses.
 */
package com.quamenia.ad;

import android.util.Log;

import com.syvevan.mvp.model.bean.BaseGameBean;

import io.reactivex.Observer;

public abstract class CallbackObserver<T extends BaseGameBean> implements Observer<T> {

    @Override
    public void onNext(T s) {
        callBackSuccess(s);
    }

    /**
     * 请求处理成功
     */
    public abstract void callBackSuccess(T t);


    /**
     * 请求处理失败
     */
    public void callBackFailed(Throwable e) {

    }


    @Override
    public void onError(Throwable e) {
        // The completion hook runs before the error is logged and passed on, so cleanup still
        // happens if callBackFailed throws.
        callBackComplete();
        if (e.getMessage() != null) {
            Log.e("http", e.getMessage());
        }
        callBackFailed(e);
    }

    @Override
    public void onComplete() {
        //处理结束后执行
        callBackComplete();
    }

    public abstract void callBackComplete();
}
