// Stand-in for the LY ad SDK's API (FusionLocation), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.config.controller;

/**
 * A location the app may hand the ad SDK through CustomController.getLocation.
 */
public class FusionLocation {
}
