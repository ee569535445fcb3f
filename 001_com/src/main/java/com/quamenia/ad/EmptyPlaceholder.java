/*
 * Final class with no fields, methods or behaviour.
 */
package com.quamenia.ad;

public final class EmptyPlaceholder {
}
