package com.quamenia.ad;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the Retrofit calls. Screens override the hooks they need under one of several names
 * (onSuccess/onResult/onRequestSuccess/callBackSuccess for the item, onFailure/onRequestError/
 * callBackError for a failure, onFinish/onDone/onRequestComplete/callBackComplete at the end); the
 * others do nothing. The end hooks run after success and after failure alike.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onResult(t);
        onRequestSuccess(t);
        callBackSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e.getMessage() != null) {
            Log.e("http", e.getMessage());
        }
        onFailure(e);
        onRequestError(e);
        callBackError(e);
        finished();
    }

    @Override
    public void onComplete() {
        finished();
    }

    private void finished() {
        onFinish();
        onDone();
        onRequestComplete();
        callBackComplete();
    }

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onResult(T t) {
    }

    public void onRequestSuccess(T t) {
    }

    public void callBackSuccess(T t) {
    }

    public void onFailure(Throwable e) {
    }

    public void onRequestError(Throwable e) {
    }

    public void callBackError(Throwable e) {
    }

    public void onFinish() {
    }

    public void onDone() {
    }

    public void onRequestComplete() {
    }

    public void callBackComplete() {
    }
}
