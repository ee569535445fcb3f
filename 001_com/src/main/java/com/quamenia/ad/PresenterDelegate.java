/*
 * Forwards ad-related calls to the AdViewInterface held in store and adds no logic beyond null
 * checks. Most methods treat a null store as absent: they do nothing or return a default of null,
 * false, 0 or 5. setAdId, setCount, setResultListener and setConfigListener dereference store
 * directly, so store must be assigned before any of them is called.
 */
package com.quamenia.ad;

import java.util.Map;

import org.json.JSONObject;

public class PresenterDelegate {

    /**
     * Public and mutable, so callers connect an implementation by assigning it directly and may
     * replace or clear it between calls.
     */
    public AdViewInterface store;

    public void setDebug(boolean debug) {

    }

    public void setAdId(String adId) {
        store.setAdId(adId);
    }

    public String getAdId() {
        if (store == null) return null;
        return store.getAdId();
    }

    public void start() {
        if (store == null) return;
        store.start();
    }

    public boolean isReady() {
        if (store == null) return false;
        return store.isReady();
    }

    public void stop() {
        if (store == null) return;
        store.stop();
    }

    public void release() {
        if (store == null) return;
        store.release();
    }

    public Map getExtras() {
        if (store == null) return null;
        return store.getExtras();
    }

    public String getTitle() {
        if (store == null) return null;
        return store.getTitle();
    }

    public boolean isLoaded() {
        if (store == null) return false;
        return store.isLoaded();
    }

    public long getExpireTime() {
        if (store == null) return 0;
        return store.getExpireTime();
    }

    public int getType() {
        // With no store the type reads as 5, not 0, so callers cannot tell an unset delegate from
        // an implementation that also reports 5.
        if (store == null) return 5;
        return store.getType();
    }

    public boolean isEnabled() {
        if (store == null) return false;
        return store.isEnabled();
    }

    public void setCount(int count) {
        store.setCount(count);
    }

    public JSONObject getJson() {
        if (store == null) return null;
        return store.getJson();
    }

    public void addParams(Map map) {
        // A null map is dropped here and in setParams, but putParams passes a null map through to
        // store.
        if (store == null || map == null) return;
        store.addParams(map);
    }

    public void putParams(Map<String, Object> map) {
        if (store == null) return;
        store.putParams(map);
    }

    public void setParams(Map map) {
        if (store == null || map == null) return;
        store.setParams(map);
    }

    public void setResultListener(ResultListener resultListener) {
        store.setResultListener(resultListener);
    }

    public void setConfigListener(AdOptimizeData.ConfigListener configListener) {
        store.setConfigListener(configListener);
    }

    public void setPlacement(String id) {
        if (store == null) return;
        store.setPlacement(id);
    }

    public String getPlacement() {
        if (store == null) return null;
        return store.getPlacement();
    }

    public void setName(String name) {
        if (store == null) return;
        store.setName(name);
    }
}
