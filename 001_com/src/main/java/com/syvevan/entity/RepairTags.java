package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The kinds of repair a user can choose.
 */
@SuppressWarnings("unused")
public class RepairTags {
    @SerializedName("repair_tags")
    private List<Tag> repairTags;

    public List<Tag> getRepairTags() {
        return repairTags;
    }
}
