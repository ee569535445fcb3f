// Stand-in for the WeChat open SDK's sign-in request and answer (WeChat sign-in is a service that is not rebuilt).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer: a sign-in code for the app's backend, and the request's state unchanged. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
