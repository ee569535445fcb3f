/*
 * An empty interface with no methods or constants, so implementing it adds only a type.
 */
package com.pelvavik.plugin;

public interface ExtensionMarker {
}
