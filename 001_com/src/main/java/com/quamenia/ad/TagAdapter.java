/*
 * List adapter that shows each Tag's name in its own row for a FlowTagLayout. The tags live in one
 * private list: clearAndAddAll replaces its contents, while onlyAddAll appends and calls
 * notifyDataSetChanged. No position is ever reported as selected.
 */
package com.quamenia.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvevan.R;
import com.syvevan.entity.Tag;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter implements FlowTagLayout.SelectedPositionChecker {
    private final Context context;
    private final List<Tag> tags;

    public TagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
    }

    /**
     * Because the list is cleared first and then passed to onlyAddAll, a single
     * notifyDataSetChanged covers both steps. A null list throws in addAll after the clear.
     */
    public void clearAndAddAll(List<Tag> everyday) {
        tags.clear();
        onlyAddAll(everyday);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row with no parent and sets its tv_tag text from the tag at
        // that position.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_spec_layout, null);
        TextView textView = convertView.findViewById(R.id.tv_tag);
        textView.setText(tags.get(position).getName());
        return convertView;
    }

    public void onlyAddAll(List<Tag> everyday) {
        tags.addAll(everyday);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

    @Override
    public Tag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }
}
