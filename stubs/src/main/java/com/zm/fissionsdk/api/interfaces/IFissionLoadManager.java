// Stand-in for the FS (Fission) ad SDK's load manager.
package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

public interface IFissionLoadManager {

    interface SplashLoadListener {
        void onError(int code, String msg);

        void onLoad(List<IFissionSplash> ads);

        void onMaterialCached();

        void onMaterialCacheFailed(int code, String msg);
    }

    interface NativeLoadListener {
        void onError(int code, String msg);

        void onLoad(List<IFissionNative> ads);
    }

    void loadSplash(FissionSlot slot, SplashLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);
}
