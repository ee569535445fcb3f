// Stand-in for the MM (Wangmai) ad SDK's express (banner) listener.
package com.wangmai.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {

    void onAdRequest();

    void onRenderSuccess(View view, int width, int height);

    void onNoAd(String msg);

    void onExposure();

    void onClick();

    void onAdClose();

    void onADIsVideo(boolean isVideo);
}
