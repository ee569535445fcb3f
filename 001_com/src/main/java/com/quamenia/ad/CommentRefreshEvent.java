package com.quamenia.ad;

import com.syvevan.entity.Comment;

/**
 * A post's comment count changed; comment, when given, is the comment whose replies changed.
 */
public class CommentRefreshEvent {
    private final String postId;
    private final int count;
    private Comment comment;

    public CommentRefreshEvent(String postId, int count) {
        this.postId = postId;
        this.count = count;
    }

    public CommentRefreshEvent(String postId, int count, Comment comment) {
        this(postId, count);
        this.comment = comment;
    }

    public String getPostId() {
        return postId;
    }

    public int getCount() {
        return count;
    }

    public Comment getComment() {
        return comment;
    }
}
