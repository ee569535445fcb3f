package com.quamenia.ad;

import java.io.InputStream;

/**
 * Utilities for handling loading resources.
 */
public final class ResourceUtils2 {

    /**
     * Get a stream which reads from the named resource.
     *
     * @param context the context class for the resource
     * @param name name of the resource
     * @return an InputStream to read from the resource
     */
    public static InputStream openResource(Class<?> context, String name) {
        // A leading slash resolves the name from the classpath root, not the context class's
        // package.
        String actualName = "/" + name;
        return context.getResourceAsStream(actualName);
    }
}
