/*
 * Another empty marker interface, with no methods or constants.
 */
package com.quamenia.ad;

public interface AdTag {
}
