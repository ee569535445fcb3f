// Stand-in for the DM (Domob) ad SDK's ad request.
package com.domob.sdk.common.config;

public class DMAdConfig {

    public String codeId;
    public String requestId;

    public DMAdConfig setTemplateViewSize(int width, int height) {
        return this;
    }

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }
}
