package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of repair requests.
 */
@SuppressWarnings("unused")
public class RepairList {
    private List<Repair> records;
    @SerializedName("has_more")
    private boolean hasMore;

    public List<Repair> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
