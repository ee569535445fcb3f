package com.syvevan.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps of the community feed: a thin line under each post, and a wide gap under the header and
 * under the last stuck post, so that stuck posts stand as one block when there are posts.
 */
public class PostHomeDivider extends RecyclerView.ItemDecoration {
    private final int line;
    private final int gap;
    private boolean hasPost;
    private int stickCount;

    public PostHomeDivider(Context context, boolean hasPost, int stickCount) {
        float density = context.getResources().getDisplayMetrics().density;
        this.line = Math.max(1, (int) density);
        this.gap = (int) (10 * density);
        this.hasPost = hasPost;
        this.stickCount = stickCount;
    }

    public void setHasPost(boolean hasPost) {
        this.hasPost = hasPost;
    }

    public void setStickCount(int stickCount) {
        this.stickCount = stickCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        int headers = parent.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount() : 0;
        if (position < 0 || !hasPost) {
            return;
        }
        int index = position - headers;
        if (index < 0 || (stickCount > 0 && index == stickCount - 1)) {
            outRect.bottom = gap;
        } else {
            outRect.bottom = line;
        }
    }
}
