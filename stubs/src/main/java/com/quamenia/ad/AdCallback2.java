// Stand-in for the ad SDK's common listener type (kept under the app's renamed SDK name).
package com.quamenia.ad;

public interface AdCallback2 {
}
