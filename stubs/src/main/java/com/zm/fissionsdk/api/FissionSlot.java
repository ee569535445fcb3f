// Stand-in for the FS (Fission) ad SDK's ad request.
package com.zm.fissionsdk.api;

import android.content.Context;

public class FissionSlot {

    public final Context context;
    public final String slotId;

    private FissionSlot(Builder builder) {
        context = builder.context;
        slotId = builder.slotId;
    }

    public static class Builder {
        private Context context;
        private String slotId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRequestId(String requestId) {
            return this;
        }

        public Builder setSlotType(int slotType) {
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExpressType(int expressType) {
            return this;
        }

        public Builder setCount(int count) {
            return this;
        }

        public FissionSlot build() {
            return new FissionSlot(this);
        }
    }
}
