package com.syvevan.entity;

/**
 * A help article as the help list and details pages read it (Gson, JSON keys as field names).
 */
public class HelpArticle {
    private String id;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
