// Stand-in for the WeChat open SDK's answer handler: the app's entry activity, to which IWXAPI.handleIntent hands an answer.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
