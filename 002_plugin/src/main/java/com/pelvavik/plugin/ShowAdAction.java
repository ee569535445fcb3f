/*
 * Ad action of type 1. It loads its configuration through the shared AppContext.adManager for the
 * default slot, parses the JSON array into AdRequest2 entries, and builds a presenter from a
 * config plus the inherited factory. Both fetch outcomes are forwarded to the caller's callback
 * when one is given.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShowAdAction extends BaseAdAction {
    @Override
    public void loadConfig(Context context, ResultCallback<String> callback) {
        AdManager2 adManager = AppContext.adManager;
        // With no shared adManager the request is dropped and the callback is never called, so
        // callers get no reply at all.
        if (adManager != null) {
            adManager.fetch(AdSlot2.DEFAULT_SLOT, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        }
    }

    @Override
    public AdState createState() {
        return new DefaultAdState();
    }

    @Override
    public AdPresenter createPresenter(Context context, AdConfig config) {
        // Casts config to AdRequest2 and the inherited factory to AdFactory; any other types throw
        // ClassCastException.
        return new AdPresenterImpl(context, (AdRequest2) config, ((AdFactory) this.factory).create(config));
    }

    @Override
    public List<? extends AdConfig> parseConfigs(String str) {
        // Never returns an empty list. "[]", an array where fromJson returns null for every entry,
        // malformed JSON and any Throwable during parsing all give null. Example: two entries
        // where only the first parses give a one-element list.
        try {
            JSONArray jSONArray = new JSONArray(str);
            if (jSONArray.length() > 0) {
                ArrayList<AdRequest2> adRequests = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    AdRequest2 adRequest = AdRequest2.fromJson(jSONArray.getJSONObject(i));
                    if (adRequest != null) {
                        adRequests.add(adRequest);
                    }
                }
                if (adRequests.size() > 0) {
                    return adRequests;
                }
                return null;
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
