package com.quamenia.ad;

/**
 * A list item that shows itself selected while it is being moved, and plain again after.
 */
public interface ItemSelectionCallback {
    void onItemSelected();

    void onItemFinish();
}
