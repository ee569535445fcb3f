package com.quamenia.ad;

import android.util.Log;

import io.reactivex.Observer;

/**
 * Observer for the face and resident calls: the item goes to onSuccess and onResult (override
 * either); onFinished runs after success and after failure.
 */
public abstract class FaceResultObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e.getMessage() != null) {
            Log.e("http", e.getMessage());
        }
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    public void onSuccess(T t) {
    }

    public void onResult(T t) {
    }

    public void onFinished() {
    }
}
