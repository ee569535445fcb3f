/*
 * Callbacks for load-more states: loading, no more data, error, and hiding the text.
 */
package com.quamenia.ad;

public interface LoadMoreListener {
    void onLoadingMore();

    void onNoMore();

    void onError();

    void hideText();
}
