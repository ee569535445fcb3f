/*
 * Gson data holder for a response whose "face_apply" object carries an id, a face image string and
 * an integer status; the outer class only wraps that nested object.
 */
package com.syvevan.mvp.face.module;

import com.google.gson.annotations.SerializedName;

public class FaceApplyStatus {
    /**
     * {'id': '', 'status': '', 'face_image': '',}
     */
    @SerializedName("face_apply")
    private FaceApply faceApply;

    public FaceApply getFaceApply() {
        return faceApply;
    }

    public void setFaceApply(FaceApply faceApply) {
        this.faceApply = faceApply;
    }

    public static class FaceApply {
        private String id;
        @SerializedName("face_image")
        private String faceImage;
        /**
         * Read as an int, so the JSON status must be numeric; when the key is missing the field
         * keeps its default of 0.
         */
        private int status;

        public String getFaceImage() {
            return faceImage;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setFaceImage(String faceImage) {
            this.faceImage = faceImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


}
