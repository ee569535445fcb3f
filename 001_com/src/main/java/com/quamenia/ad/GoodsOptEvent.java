package com.quamenia.ad;

import com.syvevan.entity.Goods;

/**
 * The spec dialog's choice: how many of which spec; type 1 adds to the cart, 2 buys now.
 */
public class GoodsOptEvent {
    public final int quantity;
    public final Goods.GoodsSpec goodsSpec;
    public int type;

    public GoodsOptEvent(int quantity, Goods.GoodsSpec goodsSpec) {
        this.quantity = quantity;
        this.goodsSpec = goodsSpec;
    }
}
