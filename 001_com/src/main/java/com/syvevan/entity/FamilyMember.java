package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A family member of a lock, with the IC card keys.
 */
@SuppressWarnings("unused")
public class FamilyMember implements Serializable {
    private String id;
    private String nickname;
    private String cellphone;
    @SerializedName("unlock_notify")
    private boolean unlockNotify;
    @SerializedName("ic_keys")
    private List<ICKey> icKeys;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public boolean isUnlockNotify() {
        return unlockNotify;
    }

    public List<ICKey> getIcKeys() {
        return icKeys;
    }

    /**
     * A key the lock holds for a family member: type 0 password, 1 fingerprint, 2 card; code is its
     * number on the lock.
     */
    public static class ICKey implements Serializable {
        private String id;
        private int code;
        private int type;
        private String remark;

        public String getId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public int getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }
    }
}
