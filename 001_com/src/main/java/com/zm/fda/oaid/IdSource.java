/*
 * Empty marker type that AbstractIdProvider implements and getOaidFrom accepts as its source.
 */
package com.zm.fda.oaid;

public interface IdSource {
}
