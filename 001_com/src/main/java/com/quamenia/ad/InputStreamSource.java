package com.quamenia.ad;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source from which an InputStream can be opened.
 */
public interface InputStreamSource {

    /**
     * Return a new InputStream for the underlying resource.
     *
     * @return an input stream for the underlying resource
     * @throws IOException if the stream could not be opened
     */
    InputStream open() throws IOException;

    /**
     * Return a String that identifies this resource.
     *
     * @return the path of the underlying resource
     */
    String getPath();

}
