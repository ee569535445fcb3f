package com.pelvavik.plugin;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of the cache's journal lines, the one {@link LineReader} reads.
 */
public class CharsetHolder {
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
