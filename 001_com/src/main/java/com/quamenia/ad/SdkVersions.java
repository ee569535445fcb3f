/*
 * An interface constant holding a fixed array of five version strings.
 */
package com.quamenia.ad;

public interface SdkVersions {
    String[] versions = {"200.000", "255.200", "280.300", "280.500", "290.300"};
}
