/*
 * Single-method callback interface whose implementers receive onClickOutside with no arguments.
 */
package com.quamenia.ad;

public interface OutsideClickListener {

    void onClickOutside();
}
