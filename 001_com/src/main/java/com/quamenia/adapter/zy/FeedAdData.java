/*
 * Holds one FeedAdvert and the view produced for it, so FeedAdapter can hand the ad out in its
 * list. render does nothing, and getAdView returns whatever setAdView stored, or null before that.
 */
package com.quamenia.adapter.zy;

import android.view.View;

import com.quamenia.ad.FeedAdvert;

/**
 * 自有Feed信息流广告数据
 */
public class FeedAdData extends com.quamenia.advert.FeedAdData {

    private View mAdView;
    private FeedAdvert mAdvert;

    public FeedAdData(FeedAdvert advert) {
        this.mAdvert = advert;
    }

    /**
     * 渲染
     */
    @Override
    public void render() {
        // 空
    }

    /**
     * 获取广告View
     *
     * @return 广告View
     */
    @Override
    public View getAdView() {
        return mAdView;
    }

    /**
     * The advert's integer price is widened to float, and any exception thrown while reading it
     * yields 0.
     */
    public float getEffectiveCPM() {
        try {
            int availablePrice = mAdvert.getPrice();
            return availablePrice;
        } catch (Exception exception) {
            return 0.0F;
        }
    }

    /**
     * 设置广告View
     *
     * @param view 广告View
     */
    public void setAdView(View view) {
        mAdView = view;
    }
}
