package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The tags a repair request can carry.
 */
public class RepairTags {
    @SerializedName("repair_tags")
    private List<String> repairTags;

    public List<String> getRepairTags() {
        return repairTags;
    }
}
