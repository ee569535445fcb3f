package com.tencent.qcloud.tuikit.tuichat.bean.message;

/**
 * The goods suggestions of a shopping message; each item of "adviseList" is read into AdviseListDTO.
 */
public class ShoppingBean {

    /** One suggested goods item: picture, title, date, theater, price, its page and its goods id. */
    public static class AdviseListDTO {
        private String id;
        private String title;
        private String picture;
        private String date;
        private String theater;
        private String price;
        private String targetUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getDate() {
            return date;
        }

        public String getTheater() {
            return theater;
        }

        public String getPrice() {
            return price;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
