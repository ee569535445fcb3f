// Stand-in for the ad SDK's config helper (kept under the app's renamed SDK name).
package com.quamenia.ad;

public class ConfigHelper {
}
