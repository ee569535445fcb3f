package com.syvevan.entity;

import java.util.List;

/**
 * The family members of a lock.
 */
@SuppressWarnings("unused")
public class DataFamilyMembersResponse {
    private List<FamilyMember> members;

    public List<FamilyMember> getMembers() {
        return members;
    }
}
