/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.quamenia.ad;

public class AdUnitInfo {
}
