package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notification; rich.v1 carries a key-share request (status 0 means not answered yet).
 */
@SuppressWarnings("unused")
public class Notification implements Serializable {
    private Rich rich;

    public Rich getRich() {
        return rich;
    }

    /**
     * The notification's rich content.
     */
    public static class Rich implements Serializable {
        private V1 v1;

        public V1 getV1() {
            return v1;
        }
    }

    /**
     * A key-share request: who asks, for which key, with a note.
     */
    public static class V1 implements Serializable {
        @SerializedName("request_id")
        private String requestId;
        private User sender;
        private Key key;
        private String note;
        private int status;

        public String getRequestId() {
            return requestId;
        }

        public User getSender() {
            return sender;
        }

        public Key getKey() {
            return key;
        }

        public String getNote() {
            return note;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
