package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The tags a repair request can carry.
 */
public class RepairTags {
    @SerializedName("repair_tags")
    private List<Tag> repairTags;

    public List<Tag> getRepairTags() {
        return repairTags;
    }
}
