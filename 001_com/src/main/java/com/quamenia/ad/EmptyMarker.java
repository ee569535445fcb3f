package com.quamenia.ad;

/**
 * Class with no members, so instances carry only their type.
 */
public class EmptyMarker {}
