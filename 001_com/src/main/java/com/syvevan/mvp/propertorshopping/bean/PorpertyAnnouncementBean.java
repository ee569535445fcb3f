package com.syvevan.mvp.propertorshopping.bean;

/**
 * A notice of the property company (isTop 1: pinned).
 */
public class PorpertyAnnouncementBean {
    private String noticeTitle;
    private String createTime;
    private int isTop;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsTop() {
        return isTop;
    }
}
