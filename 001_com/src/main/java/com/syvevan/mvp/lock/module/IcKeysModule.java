/*
 * Gson-mapped model of a response whose "ic_keys" array becomes a list of IcKey records. Each
 * record carries a numeric code and type, a creation time kept as raw text, a remark and a nested
 * Member with cellphone and nickname. Gson fills fields by name, so only the snake_case keys need
 * @SerializedName, and every accessor is a plain getter or setter with no checks.
 */
package com.syvevan.mvp.lock.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IcKeysModule {
    /**
     * Stays null when the JSON has no "ic_keys" key, so callers should guard before iterating.
     */
    @SerializedName("ic_keys")
    private List<IcKey> icKeys;

    public List<IcKey> getIcKeys() {
        return icKeys;
    }

    public void setIcKeys(List<IcKey> icKeys) {
        this.icKeys = icKeys;
    }

    public static class IcKey {
        private int code;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String createdAt;
        private Member member;
        private String remark;
        private int type;

        public int getCode() {
            return code;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Member getMember() {
            return member;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class Member {
            private String cellphone;
            private String nickname;

            public String getCellphone() {
                return cellphone;
            }

            public String getNickname() {
                return nickname;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
