package com.quamenia.ad;

import android.content.Context;

import com.brarolia.library.module.LocalKey;
import com.syvevan.ZkApp;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads the local keys from the lock library when subscribed.
 */
public class KeyManagerImpl implements KeyManager {
    private static KeyManagerImpl instance;

    public static synchronized KeyManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new KeyManagerImpl();
        }
        return instance;
    }

    @Override
    public Observable<ArrayList<LocalKey>> getLocalKeys() {
        return Observable.fromCallable(new Callable<ArrayList<LocalKey>>() {
            @Override
            public ArrayList<LocalKey> call() {
                return ZkApp.getInstance().getEdenApi().getLocalKeys();
            }
        });
    }
}
