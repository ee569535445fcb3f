/*
 * Binds each entry of an assistant info list to a row showing its title and detail text, inflating
 * item_assistant_info for each new holder.
 */
package com.syvevan.mvp.aiim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.aiim.bean.AiAssistantInfoDetailBean;

import java.util.List;

public class AIAssistantInfoListAdapter extends RecyclerView.Adapter<AIAssistantInfoListAdapter.ViewHolder> {

    /**
     * Held as given, not copied. It must be non-null, because getItemCount reads its size.
     */
    private final List<AiAssistantInfoDetailBean.ListItem> items;

    public AIAssistantInfoListAdapter(List<AiAssistantInfoDetailBean.ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1.
        AiAssistantInfoDetailBean.ListItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.detail.setText(item.getDetail());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_info, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView detail;

        /**
         * Looks up the two text views once per holder, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_info_title);
            detail = itemView.findViewById(R.id.tv_info_detail);
        }
    }
}
