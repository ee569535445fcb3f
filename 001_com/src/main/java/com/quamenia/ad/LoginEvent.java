package com.quamenia.ad;

/**
 * Posted once an account has logged in (password, SMS code, sign-up, carrier or WeChat login).
 */
public class LoginEvent {
}
