package com.syvevan.entity;

import java.util.List;

/**
 * The server's answer to a lock's member list.
 */
public class DataFamilyMembersResponse {
    private List<FamilyMember> members;

    public List<FamilyMember> getMembers() {
        return members;
    }
}
