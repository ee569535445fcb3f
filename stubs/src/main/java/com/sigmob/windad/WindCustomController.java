// Stand-in for the SM (Sigmob) ad SDK's privacy controller.
package com.sigmob.windad;

public abstract class WindCustomController {

    public boolean isCanUseOaid() {
        return false;
    }
}
