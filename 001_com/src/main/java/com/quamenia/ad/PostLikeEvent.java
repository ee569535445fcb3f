package com.quamenia.ad;

/**
 * A post was liked (like true) or unliked; count is its new like count.
 */
public class PostLikeEvent {
    private final String postId;
    private final int count;
    private final boolean like;

    public PostLikeEvent(String postId, int count, boolean like) {
        this.postId = postId;
        this.count = count;
        this.like = like;
    }

    public String getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return like;
    }
}
