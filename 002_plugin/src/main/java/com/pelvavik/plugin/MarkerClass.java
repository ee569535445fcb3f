/*
 * An empty class with no fields or methods beyond the default constructor.
 */
package com.pelvavik.plugin;

public class MarkerClass {
}
