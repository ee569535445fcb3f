// Stand-in for the ad SDK's decoded image-cache resource type (kept under the app's renamed SDK name).
package com.quamenia.ad;

public interface Resource<Z> {
}
