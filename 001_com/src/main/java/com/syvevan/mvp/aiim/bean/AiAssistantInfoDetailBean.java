package com.syvevan.mvp.aiim.bean;

import java.util.List;

/**
 * The AI assistant's profile: avatar, name, description and its info entries.
 */
public class AiAssistantInfoDetailBean {
    private String avatar;
    private String name;
    private String desc;
    private List<ListItem> list;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<ListItem> getList() {
        return list;
    }

    /** One info entry: a title and its detail text. */
    public static class ListItem {
        private String title;
        private String detail;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
