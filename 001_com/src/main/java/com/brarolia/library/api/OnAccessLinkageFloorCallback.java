package com.brarolia.library.api;

public interface OnAccessLinkageFloorCallback {
}
