package com.quamenia.ad;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

import rx.Observable;

/**
 * The keys the lock library holds on this phone, for the unlock service.
 */
public interface KeyManager {
    Observable<ArrayList<LocalKey>> getLocalKeys();
}
