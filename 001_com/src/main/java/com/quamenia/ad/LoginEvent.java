package com.quamenia.ad;

/**
 * Posted when a user has logged in; screens reload their account data.
 */
public class LoginEvent {
}
