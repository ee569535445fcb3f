package com.brarolia.library.module;

/**
 * Functions a lock announces in its advertisement, each with its version.
 */
public class DeviceFeatures {
    public boolean hasPsdFunction;
    public int psdVersion;
    public boolean hasNfcFunction;
    public int nfcVersion;
    public boolean hasGatewayFunction;
    public int gatewayVersion;
}
