/*
 * Returns true with ratio-percent odds, since a random draw from 0 to 99 must be below ratio, so a
 * ratio of 100 always passes.
 */
package com.quamenia.ad;

import java.util.Random;

public class RatioChecker {
    public static boolean checkRatio(int ratio) {
        float r = new Random().nextInt(100);
        Logger2.logInfo("BeiZisAd", "ratio = " + r + ",ratioCheckNum = " + ratio);
        return r < ratio;
    }
}
