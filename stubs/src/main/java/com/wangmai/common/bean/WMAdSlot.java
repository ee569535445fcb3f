// Stand-in for the MM (Wangmai) ad SDK's ad request.
package com.wangmai.common.bean;

public class WMAdSlot {

    public final String slotId;
    public final int width;
    public final int height;

    private WMAdSlot(Builder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String slotId;
        private int width;
        private int height;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public WMAdSlot builder() {
            return new WMAdSlot(this);
        }
    }
}
