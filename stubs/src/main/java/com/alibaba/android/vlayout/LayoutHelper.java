// Stand-in for vlayout's LayoutHelper: how one section of a VirtualLayoutManager list is laid out.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isOutOfRange(int position) {
        return position < 0 || position >= itemCount;
    }

    /** Columns the item at {@code position} (within the section) takes out of {@code totalSpans}. */
    public int getSpanSize(int position, int totalSpans) {
        return totalSpans;
    }

    /** Pixels around the item at {@code position} (within the section): left, top, right, bottom. */
    public void getItemOffsets(int position, int[] out) {
        out[0] = out[1] = out[2] = out[3] = 0;
    }

    /** Colour painted behind the section's items; 0 for none. */
    public int getBgColor() {
        return 0;
    }
}
