/*
 * Applies a price deduction rule from an AdInfo to a float value. A "fixed" rule subtracts an
 * amount and clamps the result at zero, and a "percent" rule uses a fraction. A "no" rule, an
 * unknown rule, a zero value, or any exception leaves the value unchanged.
 */
package com.quamenia.advert;

import com.quamenia.ad.AdInfo;

public class CalculateDeducted {
    public static float calculateDeductedValue(float original, AdInfo adInfo) {
        try {
            // A null deductType passes this check, makes the switch throw, and is caught below, so
            // the original comes back.
            if ("no".equals(adInfo.deductType) || original == 0) {
                return original;
            }

            switch (adInfo.deductType) {
                case "fixed":
                    return calculateFixedDeduction(original, adInfo.deductValue);
                case "percent":
                    return calculatePercentDeduction(original, adInfo.deductValue);
                default:
                    return original;
            }
        } catch (Exception e) {
            return original;
        }
    }

    private static float calculateFixedDeduction(float original, float deductValue) {
        // With original 5, a deduction of 2 gives 3, while a deduction of 7 clamps to 0.
        if (deductValue <= 0) {
            return original;
        }
        return Math.max(original - deductValue, 0);
    }

    private static float calculatePercentDeduction(float original, float deductValue) {
        // Only a fraction strictly between 0 and 1 is applied; 0 or 1.5 returns the original.
        if (deductValue <= 0 || deductValue >= 1) {
            return original;
        }
        return Math.max(original * deductValue, 0);
    }
}
