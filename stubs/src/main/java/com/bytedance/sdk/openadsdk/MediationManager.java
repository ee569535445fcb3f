// Stand-in for the CSJ ad SDK's per-ad mediation state.
package com.bytedance.sdk.openadsdk;

public class MediationManager {

    boolean ready = true;

    public boolean isReady() {
        return ready;
    }
}
