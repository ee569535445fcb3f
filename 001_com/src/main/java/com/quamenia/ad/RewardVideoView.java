/*
 * Shows a full-screen reward video ad on a BaseAdActivity. The constructor prepares the host
 * window, and onShow builds a RewardVideoLayout in the container, tracks a show event and reports
 * the show either at once or after a configured delay. Layout callbacks turn close, reward and
 * completion into actions, listener calls and tracking. reportVideoShown checks the ad unit's
 * showToMediaCallBack flag, so only the first of its callers sends the show action. Pause, resume
 * and destroy are passed on to the layout.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.HashMap;

public class RewardVideoView extends BaseAdActivity {

    private final MilavexAdUnit adUnit;
    private com.milavex.sdk.RewardVideoLayout rewardView;

    public RewardVideoView(Activity activity, MilavexAdUnit adUnit, Bundle extras, String mPlacementId, AdEventListener adListener) throws IllegalStateException {
        super(activity, mPlacementId, adListener);
        this.adUnit = adUnit;
        // requestWindowFeature only takes effect before the window's content is set, which is why
        // it runs this early.
        this.getActivity().requestWindowFeature(1);
        this.getActivity().getWindow().addFlags(1024);

        init(activity, 7, extras, adUnit);
    }


    @Override
    public void onShow() {
        super.onShow();
        setupWindow();
        // Must run before buildParams, which reads rewardView.videoPlayer and would fail while
        // rewardView is still null.
        setupRewardView();

        if(getSessionManager() != null) {
            HashMap<String, Object> params = buildParams();
            getSessionManager().track(adUnit, "show", params);
        }
        // On the delayed path the show is reported only if the view is still alive when the timer
        // fires, or earlier if the layout calls onShown first.
        if (DelayShowHelper.isDelayShow(adUnit)) {
            delayShowInter();
        } else {
            reportVideoShown();
        }
    }


    private void setupRewardView() {
        rewardView = new com.milavex.sdk.RewardVideoLayout(context, adUnit);

        rewardView.setListener(new com.milavex.sdk.VideoLayout.Listener() {
            @Override
            public void onShown() {
                // This and the delayed path can both reach reportVideoShown; its flag keeps the
                // action to one send.
                reportVideoShown();
            }

            @Override
            public void onClose() {
                // Exceptions from the action or the listener are swallowed, so a failure here
                // never propagates back into the layout's close handling.
                try {
                    sendAction("action.reward.video.close");
                    getAdListener().onAdClose();
                } catch (Exception ignore) {
                }

            }

            @Override
            public void onReward() {
                sendAction("action.reward.video.get");
                if(getSessionManager() != null) {
                    getSessionManager().track(adUnit, "reward_get_succ");
                }
            }

            @Override
            public void onComplete() {
                // Only reward-type units finish playback on completion and then grant the reward
                // through this listener's own onReward, which sends the reward action and tracks
                // reward_get_succ.
                if (adUnit != null && adUnit.rewardType()) {
                    rewardView.finishPlayback();
                    onReward();
                }
            }


        });
        getContainer().addView(rewardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private void delayShowInter() {
    AdLog.debug("delayShow inter enter");
    DelayRunner.schedule((DelayRunner.Task) new DelayRunner.SimpleTask() {
        @Override
        public void callback(Exception error) {
            // If the view was torn down before the delay elapsed, nothing is tracked and no show
            // action is sent.
            if (ViewUtils.isAlive(rewardView)) {
                AdLog.debug("delayShow inter alive");
                if(getSessionManager() != null) {
                    getSessionManager().track(adUnit, "delay_s", buildParams());
                }
                reportVideoShown();
            } else {
                AdLog.debug("delayShow inter dead");
            }
        }
    }, DelayShowHelper.getDelay(adUnit));
}
    /**
     * 组装埋点参数
     */
    @NonNull
    private HashMap<String, Object> buildParams() {
        // Each helper takes the map and returns the one the next step uses, so the order of the
        // calls decides which later step sees which keys.
        HashMap<String, Object> params = BaseTrackParams.build(adUnit, rewardView.videoPlayer.getPlayState());
        params = AdTrackParams.append(adUnit, params);
        int mcr = adUnit.mcr;
        // The mcr key is added only for positive values; an mcr of 0 leaves it out.
        if (mcr > 0) {
            params.put("mcr", mcr);
        }
        params = CreativeTrackParams.append(adUnit, params);
        params = ExtraTrackParams.append(adUnit, params);
        return DelayShowHelper.appendParams(adUnit, params);
    }


    private void reportVideoShown() {
        // The flag lives on the ad unit and is never cleared here, so later calls do nothing.
        if (!adUnit.showToMediaCallBack) {
            adUnit.showToMediaCallBack = true;
            sendAction("action.reward.video.show");
        }
    }

    @Override
    public void onDestroy() {
        // rewardView is still null if onShow never ran.
        if (rewardView != null) {
            rewardView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (rewardView != null) {
            rewardView.pause();
        }
    }
    @Override
    public void onResume() {
        if (rewardView != null) {
            rewardView.resume();
        }
    }
    /**
     * Prefers the ad unit's own manager; otherwise a new DefaultSessionManager attached to the
     * unit is created on every call and not kept. The result is null only when adUnit is null.
     */
    public SessionManager getSessionManager() {
        SessionManager ret = null;
        if (adUnit != null) {
            ret = adUnit.getSessionManager();
            if (ret == null) {
                ret = new DefaultSessionManager();
                ret.attach(adUnit);
            }
        }
        return ret;
    }

}
