package com.tencent.qcloud.tuikit.tuichat.network.bean;

/**
 * One recommendation tab of the chat screen: its title and action ("advices", "url", "sendMsg" ...).
 */
public class IMTabBean {
    private String title;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    /** A suggestion under a tab. */
    public static class SuggestionListItem {
        private String title;
        private String issue;
        private String detail;

        public String getTitle() {
            return title;
        }

        public String getIssue() {
            return issue;
        }

        public String getDetail() {
            return detail;
        }
    }

    /** A suggestion type that can be selected. */
    public static class SuggestionsDTO {
        private String type;
        private boolean selected;

        public String getType() {
            return type;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
