package com.quamenia.ad;

/**
 * A payment went through.
 */
public class PaySuccessEvent {
}
