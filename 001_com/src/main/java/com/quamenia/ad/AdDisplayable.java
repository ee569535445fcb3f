/*
 * Declares a single show() operation for anything that displays an ad.
 */
package com.quamenia.ad;

public interface AdDisplayable {


    void show();
}
