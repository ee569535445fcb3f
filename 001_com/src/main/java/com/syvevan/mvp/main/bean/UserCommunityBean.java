package com.syvevan.mvp.main.bean;

import java.util.List;

/**
 * The communities the user belongs to.
 */
public class UserCommunityBean {
    private List<AllCommunityBean> all_community;

    public List<AllCommunityBean> getAll_community() {
        return all_community;
    }

    public static class AllCommunityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
