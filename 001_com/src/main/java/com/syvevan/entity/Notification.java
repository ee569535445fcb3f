package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A notice to the user; rich.v1 is a request for one of the user's keys: who asks, for which key,
 * with what note, and its status (0 waiting, 1 agreed, 2 refused).
 */
public class Notification {
    private Rich rich;

    public Rich getRich() {
        return rich;
    }

    public static class Rich {
        private KeyRequest v1;

        public KeyRequest getV1() {
            return v1;
        }
    }

    public static class KeyRequest {
        @SerializedName("request_id")
        private String requestId;
        private int status;
        private String note;
        private RequestedKey key;
        private User sender;

        public String getRequestId() {
            return requestId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNote() {
            return note;
        }

        public RequestedKey getKey() {
            return key;
        }

        public User getSender() {
            return sender;
        }
    }

    public static class RequestedKey {
        private String name;
        @SerializedName("valid_begin")
        private String validBegin;
        @SerializedName("valid_end")
        private String validEnd;

        public String getName() {
            return name;
        }

        public String getValidBegin() {
            return validBegin;
        }

        public String getValidEnd() {
            return validEnd;
        }
    }
}
