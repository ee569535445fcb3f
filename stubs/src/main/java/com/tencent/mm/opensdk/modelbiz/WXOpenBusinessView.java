// Stand-in for the WeChat open SDK's business-view request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXOpenBusinessView {

    public static class Req extends BaseReq {
        public String businessType;
        public String extInfo;
    }
}
