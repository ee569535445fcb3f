package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A family member of a lock, with the passwords, fingerprints and cards (IC keys) the lock holds
 * for them.
 */
public class FamilyMember {
    private String id;
    private String nickname;
    private String cellphone;
    @SerializedName("unlock_notify")
    private boolean unlockNotify;
    @SerializedName("ic_keys")
    private List<ICKey> icKeys;

    /**
     * A key on the lock: type 0 password, 1 fingerprint, 2 card; code is its number on the lock.
     */
    public static class ICKey {
        private String id;
        private int type;
        private int code;
        private String remark;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }
    }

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
}
