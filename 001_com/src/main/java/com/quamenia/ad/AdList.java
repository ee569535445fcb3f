/*
 * Holds ad items in a public list field with no accessors.
 */
package com.quamenia.ad;

import java.util.List;

public class AdList {
    public List<AdItem> items;

}
