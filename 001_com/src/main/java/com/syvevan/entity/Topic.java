package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A community topic with its answers.
 */
@SuppressWarnings("unused")
public class Topic implements Serializable {
    private String id;
    private String title;
    private String content;
    private String banner;
    @SerializedName("answer_count")
    private int answerCount;
    private boolean followed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
