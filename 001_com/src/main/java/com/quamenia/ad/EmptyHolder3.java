/*
 * Declares an empty public class with no fields or methods.
 */
package com.quamenia.ad;

public class EmptyHolder3 {
}
