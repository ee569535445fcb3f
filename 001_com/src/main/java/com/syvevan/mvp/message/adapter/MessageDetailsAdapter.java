/*
 * Turns a list of notify-detail entries into RecyclerView rows showing time, title and comment,
 * plus one sub-row for each "other" field. setAdData replaces the list, addAdData appends to it,
 * and both redraw every row. onBindViewHolder rebuilds the sub-rows on each bind by inflating a
 * small layout per field and joining its values. Row taps go to a DetailsItemClickListener with
 * the holder's current position.
 */
package com.syvevan.mvp.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.main.bean.CommunityNotifyDetailsBean;

import java.util.List;

public class MessageDetailsAdapter extends RecyclerView.Adapter<MessageDetailsAdapter.HeaderHolder>  {

    private final Context context;
    /**
     * Null until setAdData runs, and getItemCount reports 0 until then. addAdData appends to this
     * list, so setAdData must have been given a list first.
     */
    private List<CommunityNotifyDetailsBean.DataDTO> data;

    public MessageDetailsAdapter(Context mContext) {
        context = mContext;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAdData(List<CommunityNotifyDetailsBean.DataDTO> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Gives the same size as getItemCount, including 0 while no list has been set.
     */
    public int getListSize() {
        return data == null ? 0 : data.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<CommunityNotifyDetailsBean.DataDTO> notices) {
        data = notices;

        notifyDataSetChanged();
    }

    private DetailsItemClickListener itemClickListener;

    public void setItemOnClick(DetailsItemClickListener itemOnClick) {
        itemClickListener = itemOnClick;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {

        holder.tv_time.setText(data.get(mPosition).getText().getCreated_at());
        holder.tv_title.setText(data.get(mPosition).getText().getTitle());
        holder.tv_des.setText(data.get(mPosition).getText().getComment());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the row's current
                // place. NO_POSITION, which marks a holder no longer in the list, is ignored.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.itemClick(pos);
                }
            }
        });
        List<CommunityNotifyDetailsBean.DataDTO.TextDTO.OtherDTO> others = data.get(mPosition).getText().getOther();
        // Holders are reused, so the sub-rows of the previously bound entry must be cleared or
        // they would pile up.
        holder.line_uesr_info.removeAllViews();
        for (int i = 0; i < others.size(); i++) {
            // Inflated without a parent, so the layout parameters on the item layout's root are
            // not applied before addView.
            View mView = LayoutInflater.from(context).inflate(R.layout.adapter_message_details_item,  null, false);
            TextView tv_name = mView.findViewById(R.id.tv_name);
            TextView tv_value = mView.findViewById(R.id.tv_value);
            tv_name.setText(others.get(i).getName() + ":");
            List<String> valsList = others.get(i).getValue();
            StringBuilder sb = new StringBuilder();
            // Puts a full-width comma and a line break between values but none after the last. For
            // example, "a", "b" gives "a，\nb", and an empty list gives empty text.
            for (int j = 0; j < valsList.size(); j++) {
                sb.append(valsList.get(j));
                if (j != valsList.size() - 1) {
                    sb.append("，\n");
                }
            }
            tv_value.setText(sb);
            holder.line_uesr_info.addView(mView);
        }

    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_details, parent, false);
        return new HeaderHolder(view);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_time;
        public LinearLayout line_uesr_info;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
            line_uesr_info = itemView.findViewById(R.id.line_uesr_info);

        }
    }


    public interface DetailsItemClickListener {
        void itemClick(int mPosition);
    }


}
