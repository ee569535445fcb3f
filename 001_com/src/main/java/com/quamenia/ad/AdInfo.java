package com.quamenia.ad;

import java.io.Serializable;

/**
 * One platform of an ad position in the ad config: which network fills it, under which of the
 * network's slot ids, and how its price is deducted before the bidding.
 */
public class AdInfo implements Serializable {

    /** Network name as Platform.fromName reads it, e.g. "QUAMENIA" or "KUAISHOU". */
    public String platform;
    /** The network's own slot id, handed to the adapter's constructor. */
    public String posId;
    public String deductType;
    public float deductValue;
    public PlatformConfig platformConfig;

    public static class PlatformConfig implements Serializable {
        public String appId;
        public String appKey;
    }
}
