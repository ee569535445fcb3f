// Stand-in for the SM (Sigmob) ad SDK's init listener.
package com.sigmob.windad;

public interface OnInitializationListener {

    void onInitializationSuccess();

    void onInitializationFail(String error);
}
