package com.syvevan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an adapter's items as tags in rows. Tapping a tag checks it: mode 0 checks nothing, mode 1
 * one tag at a time (tapping the checked tag unchecks it), mode 2 any number. A checked tag is
 * shown selected, and each change is reported with the checked positions.
 */
public class FlowTagLayout extends FlowLayout {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /** Lets the adapter say which tags start checked. */
    public interface SelectedPositionChecker {
        boolean isSelectedPosition(int position);
    }

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    private ListAdapter adapter;
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener onTagSelectListener;
    private final List<Integer> checked = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    public int getCheckedTagCount() {
        return checked.size();
    }

    /** Taps the tag at position, as the user would. */
    public void select(int position) {
        if (position >= 0 && position < getChildCount()) {
            toggle(position);
        }
    }

    private void reload() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            if (adapter instanceof SelectedPositionChecker && ((SelectedPositionChecker) adapter).isSelectedPosition(i)) {
                checked.add(i);
                tag.setSelected(true);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        if (checked.contains(position)) {
            checked.remove(Integer.valueOf(position));
        } else {
            if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
                checked.clear();
            }
            checked.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checked.contains(i));
        }
        if (onTagSelectListener != null) {
            onTagSelectListener.onItemSelect(this, new ArrayList<>(checked));
        }
    }
}
