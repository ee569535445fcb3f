package com.syvevan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FlowLayout of tags made by a ListAdapter. In check mode 1 one tag can be checked, in mode 2
 * several, in mode 0 none; a tap toggles a tag and reports the checked positions.
 */
public class FlowTagLayout extends FlowLayout {

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    /**
     * Lets an adapter say which tags start out checked.
     */
    public interface SelectedPositionChecker {
        boolean isSelectedPosition(int position);
    }

    private ListAdapter adapter;
    private OnTagSelectListener listener;
    private int checkedMode;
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

    public void setTagCheckedMode(int mode) {
        this.checkedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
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

    /**
     * Checks the tag at position as a tap would.
     */
    public void select(int position) {
        if (position < getChildCount() && !checked.contains(position)) {
            toggle(position);
        }
    }

    private void reload() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            addView(tag);
            if (adapter instanceof SelectedPositionChecker
                    && ((SelectedPositionChecker) adapter).isSelectedPosition(i)) {
                checked.add(i);
                tag.setSelected(true);
            }
            tag.setOnClickListener(v -> toggle(position));
        }
    }

    private void toggle(int position) {
        if (checkedMode == 0) {
            return;
        }
        if (checked.contains(position)) {
            checked.remove(Integer.valueOf(position));
            getChildAt(position).setSelected(false);
        } else {
            if (checkedMode == 1) {
                for (int i : checked) {
                    getChildAt(i).setSelected(false);
                }
                checked.clear();
            }
            checked.add(position);
            getChildAt(position).setSelected(true);
        }
        if (listener != null) {
            listener.onItemSelect(this, new ArrayList<>(checked));
        }
    }
}
