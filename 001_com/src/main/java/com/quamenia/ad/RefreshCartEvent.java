package com.quamenia.ad;

/**
 * The cart's contents changed: the cart list reloads.
 */
public class RefreshCartEvent {
}
