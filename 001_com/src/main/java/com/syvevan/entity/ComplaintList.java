package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of complaints.
 */
@SuppressWarnings("unused")
public class ComplaintList {
    private List<Complaint> records;
    @SerializedName("has_more")
    private boolean hasMore;

    public List<Complaint> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
