// Stand-in for the ad SDK's ad item model (kept under the app's renamed SDK name).
package com.quamenia.ad;

public class AdItem {
}
