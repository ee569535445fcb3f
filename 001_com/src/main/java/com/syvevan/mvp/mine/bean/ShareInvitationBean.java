/*
 * Carries the data for an invitation share: three Long identifiers and an invite URL, set together
 * through the constructor and changeable afterwards through setters.
 */
package com.syvevan.mvp.mine.bean;

public class ShareInvitationBean {
    //用户手机号
    private Long userMobile;

    //小区id
    private Long communityId;

    //房屋id
    private Long houseId;

    //邀请链接
    private String inviteUrl;


    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance starts
     * from these four values, any of which may be null.
     */
    public ShareInvitationBean(Long userMobile, Long communityId, Long houseId, String inviteUrl) {
        this.userMobile = userMobile;
        this.communityId = communityId;
        this.houseId = houseId;
        this.inviteUrl = inviteUrl;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public Long getHouseId() {
        return houseId;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public Long getUserMobile() {
        return userMobile;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setUserMobile(Long userMobile) {
        this.userMobile = userMobile;
    }
}
