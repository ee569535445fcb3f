// Stand-in for the DM (Domob) ad SDK's privacy controller.
package com.domob.sdk.common.config;

public abstract class PermissionConfig {

    public String getOAID() {
        return "";
    }

    public boolean isCanGetOAID() {
        return true;
    }
}
