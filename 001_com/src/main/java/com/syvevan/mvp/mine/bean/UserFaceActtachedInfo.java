/*
 * Wraps a list of UserFaceInfo.UserInfoBean entries, stored and returned by reference, so edits to
 * the list are shared with the caller.
 */
package com.syvevan.mvp.mine.bean;

import java.util.List;

public class UserFaceActtachedInfo {

    private List<UserFaceInfo.UserInfoBean> attached_user;

    public List<UserFaceInfo.UserInfoBean> getAttached_user() {
        return attached_user;
    }

    public void setAttached_user(List<UserFaceInfo.UserInfoBean> attached_user) {
        this.attached_user = attached_user;
    }
}
