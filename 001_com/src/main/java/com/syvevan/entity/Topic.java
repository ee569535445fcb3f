package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A discussion topic.
 */
public class Topic implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form, the same shape the server sends. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Topic.class);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
