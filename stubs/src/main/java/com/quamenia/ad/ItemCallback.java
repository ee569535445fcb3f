// Stand-in for the ad SDK's item click callback (kept under the app's renamed SDK name).
package com.quamenia.ad;

public interface ItemCallback {
}
