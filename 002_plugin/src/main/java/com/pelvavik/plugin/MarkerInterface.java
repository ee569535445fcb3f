/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.pelvavik.plugin;

public interface MarkerInterface {
}
