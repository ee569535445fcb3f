// Stand-in for the MS (Meishu) ad SDK's ad request.
package com.meishu.sdk.core.ad;

public class MsAdSlot {

    public final String pid;

    private MsAdSlot(String pid) {
        this.pid = pid;
    }

    public static class Builder {
        private String pid;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public MsAdSlot build() {
            return new MsAdSlot(pid);
        }
    }
}
