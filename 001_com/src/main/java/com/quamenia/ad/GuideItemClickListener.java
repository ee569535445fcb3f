package com.quamenia.ad;

/**
 * A tap on a guide page; position is the page's index.
 */
public interface GuideItemClickListener {
    void onItemClick(int position);
}
