// Stand-in for the TK (AnyThink) ad SDK's ad info: the ad's price (in yuan per thousand shows).
package com.anythink.core.api;

public class ATAdInfo {

    private final double ecpm;

    public ATAdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
