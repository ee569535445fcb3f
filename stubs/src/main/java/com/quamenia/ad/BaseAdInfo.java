// Stand-in for the ad SDK's ad info base (kept under the app's renamed SDK name).
package com.quamenia.ad;

public abstract class BaseAdInfo {
}
