/*
 * Holds the state every ad-format adapter shares: a position ID fixed at construction, request
 * IDs, parent auction data, and a Handler that carries ad SDK callbacks onward as messages.
 * Subclasses implement loading and readiness, and report each outcome through postAdvertEvent.
 */
package com.quamenia.adapter;

import android.content.Context;
import android.os.Handler;

import com.quamenia.ad.AdInfo;
import com.quamenia.advert.AdEventType;

import java.util.UUID;

public abstract class AdvertAdapter {

    private Handler mHandler;
    private AdInfo mAdInfo;
    private long mParentTime;
    private String mParentRequestID;
    /**
     * Each instance starts with its own random UUID, which setRequestID may replace later.
     */
    private String mRequestID = UUID.randomUUID().toString();

    public final String mPosID;

    public AdvertAdapter(String posID){
        mPosID = posID;
    }

    public final AdInfo getAdInfo(){
        return mAdInfo;
    }

    public final String getParentRequestID() {return mParentRequestID;}

    public final long getParentTime() {return mParentTime;}

    public final String getRequestID() {return mRequestID;}

    /**
     * Packs the event as [eventType, this, extras...] and sends it as message what 0. For example,
     * AD_FAILED with 3 and "msg" gives a four-element array. If no handler has been set, the event
     * is dropped.
     */
    public final void postAdvertEvent(AdEventType eventType, Object... vargs) {
        Object[] args = new Object[vargs.length + 2];
        args[0] = eventType; args[1] = this;
        if (vargs.length > 0) System.arraycopy(vargs,0, args,2, vargs.length);
        if (mHandler!=null) mHandler.sendMessage(mHandler.obtainMessage(0, args));
    }

    /**
     * Stores the parent timestamp, parent request ID and ad info together, so the three values
     * stay consistent for the getters above.
     */
    public final void setAdInfo(long parentTime, String parentRequestID, AdInfo adInfo){
        mParentTime = parentTime;
        mParentRequestID = parentRequestID;
        mAdInfo = adInfo;
    }

    public final void setEventHandler(Handler eventHandler) {
        mHandler = eventHandler;
    }

    public void setRequestID(String requestID) {
        mRequestID = requestID;
    }

    public abstract float getEffectiveCPM();

    public abstract void init(Context context, String appID, String appKey);

    public abstract boolean isLoading();

    public abstract boolean isValid();
}
