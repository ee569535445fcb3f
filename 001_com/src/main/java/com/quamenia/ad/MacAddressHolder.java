/*
 * Holds one MAC address string in a public mutable field.
 */
package com.quamenia.ad;

public class MacAddressHolder {
    public String macAddress;

    public MacAddressHolder(String realMacAddress) {
        this.macAddress = realMacAddress;
    }
}
