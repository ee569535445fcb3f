package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The tags a complaint can carry.
 */
public class ComplaintTags {
    @SerializedName("complaint_tags")
    private List<Tag> complaintTags;

    public List<Tag> getComplaintTags() {
        return complaintTags;
    }
}
