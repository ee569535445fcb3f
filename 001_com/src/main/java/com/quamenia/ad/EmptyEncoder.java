/*
 * Shared no-op DataEncoder whose id is empty and whose encode returns false for any input.
 */
package com.quamenia.ad;

import java.io.OutputStream;

// Encoder that never writes anything.
public final class EmptyEncoder<T> implements DataEncoder {
    public static final EmptyEncoder<?> INSTANCE = new EmptyEncoder<>();

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final boolean encode(Object data, OutputStream outputStream) {
        return false;
    }

    public static <T> EmptyEncoder<T> getInstance() {
        // One instance serves every T because nothing in the class depends on T.
        return (EmptyEncoder<T>) INSTANCE;
    }
}
