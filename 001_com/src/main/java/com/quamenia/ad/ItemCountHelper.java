/*
 * Layout helper whose item count is fixed by newHelper.
 */
package com.quamenia.ad;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class ItemCountHelper extends BaseLayoutHelper {

    public static LayoutHelper newHelper(int count) {
        ItemCountHelper helper = new ItemCountHelper();
        helper.setItemCount(count);
        return helper;
    }

    @Override
    public boolean isOutOfRange(int position) {
        // Returning false for every position means no position is ever reported as outside this
        // helper's range.
        return false;
    }
}
