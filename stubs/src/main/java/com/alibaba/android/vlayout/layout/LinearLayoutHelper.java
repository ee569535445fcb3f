// Stand-in for vlayout's LinearLayoutHelper: a section with one item per row.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends BaseLayoutHelper {
    private int mDividerHeight;

    public LinearLayoutHelper() {
        this(0);
    }

    public LinearLayoutHelper(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(int position, int[] out) {
        super.getItemOffsets(position, out);
        if (position > 0) {
            out[1] += mDividerHeight;
        }
    }
}
