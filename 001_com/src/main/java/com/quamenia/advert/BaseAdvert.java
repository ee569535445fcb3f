package com.quamenia.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.quamenia.ad.AdInfo;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.AppConfig2;
import com.quamenia.adapter.AdvertAdapter;
import com.quamenia.listener.AdLoadListener;
import com.quamenia.listener.AdViewListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The bidding behind SplashAd and BannerAd: the ad config names the platforms of a position; each
 * gets its adapter.&lt;code&gt;.&lt;Kind&gt;Adapter, which loads and posts its events here. When
 * every adapter has answered, the highest eCPM (after the platform's deduction) wins, the others
 * hear that they lost, and only the winner's later events reach the app's listeners.
 */
abstract class BaseAdvert<A extends AdvertAdapter> implements Handler.Callback {

    static final String TAG = "QuameniaAdvert";
    static final long CONFIG_WAIT_MS = 5000;

    protected final String mPosId;
    protected AdLoadListener mLoadListener;
    protected AdViewListener mViewListener;
    protected A mWinner;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    private final List<A> mAdapters = new ArrayList<>();
    private final Set<A> mAnswered = new HashSet<>();
    private final Set<A> mLoaded = new HashSet<>();
    private boolean mDecided;

    BaseAdvert(String posId) {
        mPosId = posId;
    }

    interface Loader<A> {
        void load(A adapter);
    }

    public void setAdLoadListener(AdLoadListener listener) {
        mLoadListener = listener;
    }

    public void setAdViewListener(AdViewListener listener) {
        mViewListener = listener;
    }

    final void request(Context context, String kind, Class<A> base, Loader<A> loader) {
        mDecided = false;
        mAdapters.clear();
        mAnswered.clear();
        mLoaded.clear();
        request(context, kind, base, loader, SystemClock.uptimeMillis() + CONFIG_WAIT_MS);
    }

    /**
     * While the SDK is still fetching its first ad config, the request waits for it, up to
     * CONFIG_WAIT_MS.
     */
    private void request(Context context, String kind, Class<A> base, Loader<A> loader, long waitUntil) {
        AdManager4 sdk = AdManager4.getInstance();
        AppConfig2 config = sdk.config;
        if (config == null && sdk.loader != null && SystemClock.uptimeMillis() < waitUntil) {
            mHandler.postDelayed(() -> request(context, kind, base, loader, waitUntil), 100);
            return;
        }
        List<AdInfo> platforms = config == null ? null : config.getPlatforms(mPosId);
        long now = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        if (platforms != null) {
            for (AdInfo info : platforms) {
                A adapter = create(info, kind, base);
                if (adapter == null) {
                    continue;
                }
                AdInfo.PlatformConfig pc = info.platformConfig;
                adapter.init(context, pc == null ? null : pc.appId, pc == null ? null : pc.appKey);
                adapter.setAdInfo(now, requestId, info);
                adapter.setEventHandler(mHandler);
                mAdapters.add(adapter);
            }
        }
        if (mAdapters.isEmpty()) {
            mDecided = true;
            noAd(1001, "no platform for position " + mPosId);
            return;
        }
        for (A adapter : new ArrayList<>(mAdapters)) {
            try {
                loader.load(adapter);
            } catch (RuntimeException e) {
                Log.w(TAG, "load failed on " + adapter.getClass().getName(), e);
                answer(adapter, false);
            }
        }
    }

    private A create(AdInfo info, String kind, Class<A> base) {
        Platform platform = info.platform == null ? Platform.UNKNOWN : Platform.fromName(info.platform);
        String name = "com.quamenia.adapter." + platform.name().toLowerCase(Locale.ROOT) + "." + kind + "Adapter";
        try {
            return base.cast(Class.forName(name).getConstructor(String.class).newInstance(info.posId));
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "no " + kind + " adapter for platform " + info.platform);
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object[] args = (Object[]) msg.obj;
        AdEventType type = (AdEventType) args[0];
        Object adapter = args[1];
        switch (type) {
            case AD_LOADED:
            case AD_FAILED:
                if (mAdapters.contains(adapter)) {
                    answer(base(adapter), type == AdEventType.AD_LOADED);
                }
                return true;
            default:
                break;
        }
        if (adapter != mWinner || mViewListener == null) {
            return true;
        }
        switch (type) {
            case AD_SHOW:
                mViewListener.onShow();
                break;
            case AD_CLICK:
                mViewListener.onClick();
                break;
            case AD_CLOSE:
                mViewListener.onClose();
                break;
            case AD_RESOURCE_ERROR:
                mViewListener.onResourceError();
                break;
            case AD_REWARD:
                mViewListener.onReward();
                break;
            default:
                break;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private A base(Object adapter) {
        return (A) adapter;
    }

    private void answer(A adapter, boolean loaded) {
        if (mDecided || !mAnswered.add(adapter)) {
            return;
        }
        if (loaded) {
            mLoaded.add(adapter);
        }
        if (mAnswered.size() == mAdapters.size()) {
            decide();
        }
    }

    private void decide() {
        mDecided = true;
        A winner = null;
        float best = -1;
        for (A adapter : mAdapters) {
            if (!mLoaded.contains(adapter) || !adapter.isValid()) {
                continue;
            }
            float price = price(adapter);
            if (winner == null || price > best) {
                winner = adapter;
                best = price;
            }
        }
        if (winner == null) {
            noAd(1005, "no fill for position " + mPosId);
            return;
        }
        mWinner = winner;
        String winnerCode = winner.getAdInfo().platform;
        for (A adapter : mLoaded) {
            if (adapter == winner) {
                biddingSuccess(adapter, winnerCode, best);
            } else {
                biddingFailed(adapter, winnerCode, best);
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onLoad();
        }
    }

    static float price(AdvertAdapter adapter) {
        return CalculateDeducted.calculateDeductedValue(adapter.getEffectiveCPM(), adapter.getAdInfo());
    }

    private void noAd(int code, String message) {
        if (mLoadListener != null) {
            mLoadListener.onNoAd(code, message);
        }
    }

    abstract void biddingSuccess(A adapter, String adpCode, float ecpm);

    abstract void biddingFailed(A adapter, String adpCode, float ecpm);
}
