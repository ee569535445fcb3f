/*
 * Carries a list of Key entries as an event payload. The list is stored by reference, so later
 * changes by the sender are visible to receivers.
 */
package com.syvevan.mvp.newkey.bean;

import com.syvevan.entity.Key;

import java.util.List;

public class ChangeKeyListEvent {

    public List<Key> mKeysBeanList;

    public ChangeKeyListEvent(List<Key> mKeysBeanList) {
        this.mKeysBeanList = mKeysBeanList;
    }

    public List<Key> getmKeysBeanList() {
        return mKeysBeanList;
    }

    public void setmKeysBeanList(List<Key> mKeysBeanList) {
        this.mKeysBeanList = mKeysBeanList;
    }
}
