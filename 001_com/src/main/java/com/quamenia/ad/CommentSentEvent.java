package com.quamenia.ad;

/**
 * Posted after a change that lists showing it must reload (e.g. a face added or changed).
 */
public class CommentSentEvent {
}
