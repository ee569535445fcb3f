package com.quamenia.ad;

/**
 * A gateway was unbound from its lock.
 */
public class GatewayUnboundEvent {
}
