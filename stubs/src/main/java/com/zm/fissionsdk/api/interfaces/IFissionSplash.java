// Stand-in for the FS (Fission) ad SDK's splash ad.
package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface IFissionSplash {

    interface SplashInteractionListener {
        void onClick(View view);

        void onPresent();

        void onShow();

        void onShowFailed(int code, String msg);

        void onSkip();

        void onClose();
    }

    float getECpm();

    boolean isReady();

    void setSplashInteractionListener(SplashInteractionListener listener);

    void showSplash(ViewGroup container);
}
