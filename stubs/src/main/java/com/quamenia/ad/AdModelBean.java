// Stand-in for the ad SDK's loaded ad model (kept under the app's renamed SDK name).
package com.quamenia.ad;

public class AdModelBean {
}
