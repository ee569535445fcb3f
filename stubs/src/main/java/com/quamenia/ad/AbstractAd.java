// Stand-in for the ad SDK's ad model base (kept under the app's renamed SDK name).
package com.quamenia.ad;

public abstract class AbstractAd {
}
