/*
 * Models one page of notification details: paging counters at the top and a list of messages. Each
 * message holds a text body, and each body holds other entries that pair a name with a list of
 * string values. The nested static classes form the tree a JSON mapper fills field by field, with
 * the snake_case field names as keys. No method computes anything, and every getter returns the
 * stored reference, so a caller that edits a returned list edits the bean's list.
 */
package com.syvevan.mvp.main.bean;

import java.util.List;

public class CommunityNotifyDetailsBean {

    /**
     * count_num, count_page and page are primitive ints, so a key missing from the payload leaves
     * them at 0 rather than null.
     */
    private int count_num;
    private int count_page;
    private int page;
    /**
     * Null until set, so iterating it without a check throws NullPointerException.
     */
    private List<DataDTO> data;

    public int getCount_num() {
        return count_num;
    }

    public int getCount_page() {
        return count_page;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static class DataDTO {

        private String message_id;
        private String msgtype;
        /**
         * The message body, nested one level down, holding title, comment, time and the
         * name/values pairs.
         */
        private TextDTO text;

        public String getMessage_id() {
            return message_id;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public TextDTO getText() {
            return text;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public void setText(TextDTO text) {
            this.text = text;
        }

        public static class TextDTO {

            private String title;
            private String comment;
            private String created_at;
            /**
             * Each OtherDTO pairs one name with several string values, so a single name can carry
             * more than one value.
             */
            private List<OtherDTO> other;

            public String getTitle() {
                return title;
            }

            public String getComment() {
                return comment;
            }

            public String getCreated_at() {
                return created_at;
            }

            public List<OtherDTO> getOther() {
                return other;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setOther(List<OtherDTO> other) {
                this.other = other;
            }

            public static class OtherDTO {

                private String name;
                private List<String> value;

                public String getName() {
                    return name;
                }

                public List<String> getValue() {
                    return value;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setValue(List<String> value) {
                    this.value = value;
                }
            }
        }
    }
}
