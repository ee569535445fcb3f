// Stand-in for the BZ ad SDK's express (banner) listener (kept under the app's renamed SDK name).
package com.quamenia.ad;

import android.view.View;

public interface AdListener3 {

    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdClosed(View view);
}
