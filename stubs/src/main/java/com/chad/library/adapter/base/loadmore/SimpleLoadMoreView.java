// Stand-in for BRVAH's SimpleLoadMoreView: the default footer, built in code with three text rows.
package com.chad.library.adapter.base.loadmore;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * parent.getResources().getDisplayMetrics().density)));
        frame.addView(text(frame, LOADING_ID, "正在加载中..."));
        frame.addView(text(frame, FAIL_ID, "加载失败，请点我重试"));
        frame.addView(text(frame, END_ID, "没有更多数据"));
        return frame;
    }

    private static TextView text(ViewGroup parent, int id, String text) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
