// Stand-in for the WeChat open SDK's answer base: what WeChat hands back to the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
