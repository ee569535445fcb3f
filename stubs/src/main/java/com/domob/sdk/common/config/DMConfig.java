// Stand-in for the DM (Domob) ad SDK's init config.
package com.domob.sdk.common.config;

public class DMConfig {

    public PermissionConfig permission;

    public DMConfig setPermission(PermissionConfig permission) {
        this.permission = permission;
        return this;
    }
}
