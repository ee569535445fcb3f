package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of repair requests.
 */
public class RepairList {
    @SerializedName("has_more")
    private boolean hasMore;
    private List<Repair> records;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<Repair> getRecords() {
        return records;
    }
}
