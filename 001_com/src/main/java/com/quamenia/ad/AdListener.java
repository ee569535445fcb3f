/*
 * Callback hooks for an ad's loading, failure code, display, click and closing.
 */
package com.quamenia.ad;

public interface AdListener extends AdCallback2 {

	void onAdLoaded();

	void onAdFailed(int errCode);

	void onAdShown();

	void onAdClick();

	void onAdClosed();

}
