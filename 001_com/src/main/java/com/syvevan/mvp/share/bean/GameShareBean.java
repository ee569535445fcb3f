/*
 * Holds share settings in two parts: one app-share entry with Android and iOS links, an image, a
 * name, content and a priority, and a list of poster entries with an image, a name and a priority.
 * Both nested classes are static, so they can be created without an outer GameShareBean. Every
 * field stays null until its setter runs.
 */
package com.syvevan.mvp.share.bean;

import java.util.List;

    public class GameShareBean {

        /**
         * Null until setShare_app is called, because nothing here creates a default entry.
         */
        private ShareAppBean share_app;
        /**
         * The getter returns this same list reference, so any change a caller makes to that list
         * also changes the bean.
         */
        private List<SharePosterBean> share_poster;

        public ShareAppBean getShare_app() {
            return share_app;
        }

        public List<SharePosterBean> getShare_poster() {
            return share_poster;
        }

        public void setShare_app(ShareAppBean share_app) {
            this.share_app = share_app;
        }

        public void setShare_poster(List<SharePosterBean> share_poster) {
            this.share_poster = share_poster;
        }

        public static class ShareAppBean {

            private String android_url;
            private String ios_url;
            private String image_url;
            private String name;
            private String content;
            /**
             * This is a boxed Integer, so an unset priority stays null, and unboxing it into an
             * int throws NullPointerException.
             */
            private Integer priority;

            public String getAndroid_url() {
                return android_url;
            }

            public String getIos_url() {
                return ios_url;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public Integer getPriority() {
                return priority;
            }

            public void setAndroid_url(String android_url) {
                this.android_url = android_url;
            }

            public void setIos_url(String ios_url) {
                this.ios_url = ios_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }
        }

        /**
         * Like ShareAppBean but without the platform links and content, carrying only an image, a
         * name and a priority.
         */
        public static class SharePosterBean {

            private String image_url;
            private String name;
            /**
             * Also a boxed Integer that stays null until set.
             */
            private Integer priority;

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public Integer getPriority() {
                return priority;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }
        }
    }
