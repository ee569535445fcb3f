/*
 * Maps optimize items to (deep-link URL, optimize percent) pairs, keeping input order. Null or
 * empty input gives a new empty list.
 */
package com.quamenia.ad;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DpLinkPairUtil {
    public static List<Pair<String, Integer>> convert(List<AdOptimizeData.OptimizeItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return new ArrayList<>();
        }
        List<Pair<String, Integer>> result = new ArrayList<>();
        for (AdOptimizeData.OptimizeItem item : itemList) {
            result.add(new Pair<>(item.getDpLinkUrL(), item.getOptimizePercent()));
        }
        return result;
    }
}
