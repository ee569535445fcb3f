package com.syvevan.entity;

/**
 * The main screen's tab bar: each tab has a type and how it looks.
 */
@SuppressWarnings("unused")
public class AppConfig {

    public static class Tab {
        private String type;
        private TabConfig config;

        public Tab(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public TabConfig getConfig() {
            return config;
        }
    }

    /**
     * A tab's title, its icons, and the page it shows (url).
     */
    public static class TabConfig {
        private String title;
        private String iconNormal;
        private String iconSelected;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIconNormal() {
            return iconNormal;
        }

        public String getIconSelected() {
            return iconSelected;
        }

        public String getUrl() {
            return url;
        }
    }
}
