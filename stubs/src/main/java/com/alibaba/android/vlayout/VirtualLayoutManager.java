// Stand-in for vlayout's VirtualLayoutManager: a vertical grid whose rows follow each section's LayoutHelper.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {
    /** Spans per row; divisible by every column count the sections use. */
    public static final int TOTAL_SPANS = 60;

    public VirtualLayoutManager(Context context) {
        super(context, TOTAL_SPANS);
    }
}
