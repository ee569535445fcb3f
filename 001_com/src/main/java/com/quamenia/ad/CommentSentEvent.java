package com.quamenia.ad;

/**
 * Posted after something the user sent was saved (a comment, a key change, a new password), so open
 * screens reload.
 */
public class CommentSentEvent {
}
