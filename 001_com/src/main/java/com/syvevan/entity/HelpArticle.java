package com.syvevan.entity;

import java.io.Serializable;

/**
 * A help article.
 */
@SuppressWarnings("unused")
public class HelpArticle implements Serializable {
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
