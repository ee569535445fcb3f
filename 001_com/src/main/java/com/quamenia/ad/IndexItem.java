package com.quamenia.ad;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the lock's member and key list: its row type and the member or key it shows (or
 * null for spacer rows).
 */
public class IndexItem implements MultiItemEntity {
    private final int itemType;
    private final Object item;

    public IndexItem(int itemType, Object item) {
        this.itemType = itemType;
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getItem() {
        return item;
    }
}
