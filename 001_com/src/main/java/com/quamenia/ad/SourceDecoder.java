package com.quamenia.ad;

import java.io.IOException;

public interface SourceDecoder<T, Z> {

    /**
     * Decoding failures are declared as IOException, and width and height are passed through as
     * given.
     */
    Resource<Z> decode(T source, int width, int height)
            throws IOException;

    /**
     * Returns an id identifying this decoder.
     */
    String getId();
}
