/*
 * Holds a home-screen configuration as a tree of plain getter/setter objects: a top-level holder
 * with five sections, each a nested static class with its own nested item and settings classes.
 * Nothing here validates or fills in values; every field starts null and changes only through its
 * setter, so readers must null-check each level before walking down. Items in different sections
 * share field names such as image_url and jump_link but are declared separately, so an item of one
 * section cannot stand in for an item of another.
 */
package com.syvevan.mvp.family.bean;

import java.util.List;

public class HomeConfigBean {

    /**
     * Gate section pairing a visibility flag with a list of entries; null until setAny_gate is
     * called.
     */
    private AnyGateBean any_gate;
    /**
     * Unlike the other four sections, background is a bare list with no is_show flag of its own.
     */
    private List<BackgroundBean> background;
    private BannerBean banner;
    private RecommendBean recommend;
    private InterestBean interest;

    public AnyGateBean getAny_gate() {
        return any_gate;
    }

    public void setAny_gate(AnyGateBean any_gate) {
        this.any_gate = any_gate;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this bean.
     */
    public List<BackgroundBean> getBackground() {
        return background;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBackground.
     */
    public void setBackground(List<BackgroundBean> background) {
        this.background = background;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public InterestBean getInterest() {
        return interest;
    }

    public void setInterest(InterestBean interest) {
        this.interest = interest;
    }

    /**
     * Gate section; is_show is a boxed Boolean that stays null when unset, and unboxing null in a
     * condition throws NullPointerException, so test it with Boolean.TRUE.equals or a null check
     * before branching.
     */
    public static class AnyGateBean {

        private Boolean is_show;
        private List<DataBean> data;

        public Boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(Boolean is_show) {
            this.is_show = is_show;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One gate entry: an image, a target link, a label, a numeric priority and optional
         * per-entry settings.
         */
        public static class DataBean {

            private String image_url;
            private String jump_link;
            private String name;
            /**
             * Integer here, while banner items hold priority as a String, so ordering entries
             * across sections needs a conversion first.
             */
            private Integer priority;
            private SettingsBean settings;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getJump_link() {
                return jump_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getPriority() {
                return priority;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }

            public SettingsBean getSettings() {
                return settings;
            }

            public void setSettings(SettingsBean settings) {
                this.settings = settings;
            }

            /**
             * Settings for one gate entry; scene_id is an Integer here but a String in
             * BackgroundBean.SettingsBean, and only this variant carries uiid.
             */
            public static class SettingsBean {

                private String position_index;
                private Integer scene_id;
                private String scene_type;
                private String uiid;

                public String getPosition_index() {
                    return position_index;
                }

                public void setPosition_index(String position_index) {
                    this.position_index = position_index;
                }

                public Integer getScene_id() {
                    return scene_id;
                }

                public void setScene_id(Integer scene_id) {
                    this.scene_id = scene_id;
                }

                public String getScene_type() {
                    return scene_type;
                }

                public void setScene_type(String scene_type) {
                    this.scene_type = scene_type;
                }

                public String getUiid() {
                    return uiid;
                }

                public void setUiid(String uiid) {
                    this.uiid = uiid;
                }
            }
        }
    }

    /**
     * Banner section, with the same flag-plus-list shape as the gate section but its own lighter
     * item type.
     */
    public static class BannerBean {

        private Boolean is_show;
        private List<DataBean> data;

        public Boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(Boolean is_show) {
            this.is_show = is_show;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String image_url;
            private String jump_link;
            /**
             * Priority kept as text; comparing it as a String orders "10" before "9", so parse it
             * to a number before sorting banner items.
             */
            private String priority;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getJump_link() {
                return jump_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }
        }
    }

    /**
     * Recommend section holds a single item under data, not a list.
     */
    public static class RecommendBean {

        private DataBean data;
        private Boolean is_show;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public Boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(Boolean is_show) {
            this.is_show = is_show;
        }

        /**
         * Same three fields as InterestBean.DataBean, yet a distinct type, so values are not
         * assignable between the two.
         */
        public static class DataBean {

            private String icon;
            private String jump_link;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getJump_link() {
                return jump_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Interest section, shaped like the recommend section: one item plus a boxed visibility flag.
     */
    public static class InterestBean {

        private DataBean data;
        private Boolean is_show;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public Boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(Boolean is_show) {
            this.is_show = is_show;
        }

        public static class DataBean {

            private String icon;
            private String jump_link;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getJump_link() {
                return jump_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * One background entry; media_type is a free-form String with no checks, and settings uses
     * this class's own SettingsBean rather than the gate one.
     */
    public static class BackgroundBean {

        private String image_url;
        private String jump_link;
        private String media_type;
        /**
         * Integer priority like gate entries; null when unset.
         */
        private Integer priority;
        private SettingsBean settings;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getJump_link() {
            return jump_link;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public static class SettingsBean {

            private String position_index;
            /**
             * String scene_id, unlike the Integer in the gate entry settings.
             */
            private String scene_id;
            private String scene_type;

            public String getPosition_index() {
                return position_index;
            }

            public void setPosition_index(String position_index) {
                this.position_index = position_index;
            }

            public String getScene_id() {
                return scene_id;
            }

            public void setScene_id(String scene_id) {
                this.scene_id = scene_id;
            }

            public String getScene_type() {
                return scene_type;
            }

            public void setScene_type(String scene_type) {
                this.scene_type = scene_type;
            }
        }
    }
}
