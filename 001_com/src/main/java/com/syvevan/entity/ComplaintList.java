package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of complaints.
 */
public class ComplaintList {
    @SerializedName("has_more")
    private boolean hasMore;
    private List<Complaint> records;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<Complaint> getRecords() {
        return records;
    }
}
