/*
 * Models a paged unlock history: a pagination block beside a list of unlock records. The JSON keys
 * match the snake_case field names, and both nested classes hold plain values with no logic.
 */
package com.syvevan.mvp.main.bean;

import java.util.List;

public class HistoryLogBean {

    private PaginationBean pagination;
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private List<RecordBean> record;

    public PaginationBean getPagination() {
        return pagination;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public static class PaginationBean {

        /**
         * Boxed Integers stay null when a key is absent, so a missing count can be told apart from
         * 0. Unboxing a null one into an int throws NullPointerException.
         */
        private Integer per_page;
        private Integer total;
        private Integer total_page;
        private Integer page;

        public Integer getPer_page() {
            return per_page;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getTotal_page() {
            return total_page;
        }

        public Integer getPage() {
            return page;
        }

        public void setPer_page(Integer per_page) {
            this.per_page = per_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setTotal_page(Integer total_page) {
            this.total_page = total_page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }
    }

    public static class RecordBean {

        private String comment;
        private String id;
        /**
         * Kept as the text received; nothing here parses it into a time type.
         */
        private String unlock_time;
        /**
         * unlock_type holds the raw type value and unlock_type_text its display text, and nothing
         * here checks that the two agree.
         */
        private String unlock_type;
        private String unlock_type_text;

        public String getComment() {
            return comment;
        }

        public String getId() {
            return id;
        }

        public String getUnlock_time() {
            return unlock_time;
        }

        public String getUnlock_type() {
            return unlock_type;
        }

        public String getUnlock_type_text() {
            return unlock_type_text;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUnlock_time(String unlock_time) {
            this.unlock_time = unlock_time;
        }

        public void setUnlock_type(String unlock_type) {
            this.unlock_type = unlock_type;
        }

        public void setUnlock_type_text(String unlock_type_text) {
            this.unlock_type_text = unlock_type_text;
        }
    }
}
