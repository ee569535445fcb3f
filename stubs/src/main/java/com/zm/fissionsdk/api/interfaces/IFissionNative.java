// Stand-in for the FS (Fission) ad SDK's native (express banner) ad.
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

public interface IFissionNative {

    interface NativeExpressInteractionListener {
        void onClick(View view);

        void onCreativeClick(View view);

        void onShow();

        void onShowFailed(int code, String msg);

        void onClose();
    }

    float getECpm();

    void setNativeExpressListener(NativeExpressInteractionListener listener);

    View getExpressView(Context context);
}
