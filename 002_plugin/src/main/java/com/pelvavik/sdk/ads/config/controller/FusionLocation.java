package com.pelvavik.sdk.ads.config.controller;

/**
 * A location the app may hand the ad SDK through CustomController.getLocation.
 */
public class FusionLocation {
}
