package com.brarolia.library.api;

public interface OnClearReadingHeadCommunityGroupId {
    void onClearReadingHeadCommunityGroupId(int status, String message);
}
