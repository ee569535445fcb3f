/*
 * Wraps an AdView so a caller can set up and show a banner inside a given ViewGroup without
 * handling the view itself. The constructor creates the AdView in the inherited mAdView field.
 * Each forwarding method first checks that this field is non-null and really an AdView, and
 * returns silently otherwise, so calls have no effect when the field holds anything else. showAd
 * starts a request: it packs its string arguments into an AdRequestParams and passes them, with
 * the timeout, to the AdView.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdWrapper extends PresenterDelegate {
    public BannerAdWrapper(Context context, ViewGroup viewGroup, View closeView, String adPlaceId) {
        // The container's padding is cleared before the AdView is created, so the banner is laid
        // out against the container's own edges.
        viewGroup.setPadding(0, 0, 0, 0);
        mAdView = new AdView(context, viewGroup, closeView, adPlaceId);
    }

    public void setSize(int width, int height) {
        if (null == mAdView) {
            return;
        }
        // The instanceof check guards the cast below: mAdView is inherited, so it may hold another
        // type, and then the call is dropped.
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).setSize(width, height);
    }

    public void setCallback(Callback callback) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).setCallback(callback);
    }

    public void setTouchListener(View.OnTouchListener onTouchListener) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).setTouchListener(onTouchListener);
    }

    public void setExtraTouchListener(View.OnTouchListener onTouchListener) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).setExtraTouchListener(onTouchListener);
    }

    public void setMargins(int left, int top, int right, int bottom) {
    }

    public void setListener(AdListener4 listener) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).setListener(listener);
    }

    public void destroy() {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).destroy();
    }

    public void addOverlayView(View view) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        ((AdView) mAdView).addOverlayView(view);
    }

    public void showAd(String externalAppId, String applicationId, String appSign, String deviceId, String sdkType, String designator, String declarator, String category, int timeout) {
        if (null == mAdView) {
            return;
        }
        if (!(mAdView instanceof AdView)) {
            return;
        }
        // Only arguments that are neither null nor empty are copied, because TextUtils.isEmpty is
        // true for both; for example, a null deviceId leaves that field at whatever
        // AdRequestParams starts with.
        AdRequestParams tempAdRequestParams = new AdRequestParams();
        if (!TextUtils.isEmpty(externalAppId)) {
            tempAdRequestParams.setExternalAppId(externalAppId);
        }
        if (!TextUtils.isEmpty(applicationId)) {
            tempAdRequestParams.setApplicationId(applicationId);
        }
        if (!TextUtils.isEmpty(appSign)) {
            tempAdRequestParams.setAppSign(appSign);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            tempAdRequestParams.setDeviceId(deviceId);
        }
        if (!TextUtils.isEmpty(sdkType)) {
            tempAdRequestParams.setSdkType(sdkType);
        }
        if (!TextUtils.isEmpty(designator)) {
            tempAdRequestParams.setDesignator(designator);
        }
        if (!TextUtils.isEmpty(declarator)) {
            tempAdRequestParams.setDeclarator(declarator);
        }
        if (!TextUtils.isEmpty(category)) {
            tempAdRequestParams.setCategory(category);
        }
        ((AdView) this.mAdView).showAd(tempAdRequestParams, timeout);
    }
}
