/*
 * Shows unlock history records in a RecyclerView. setAdData replaces the list and addAdData
 * appends to it, and both then refresh every row. onCreateViewHolder inflates history_log_item,
 * and each row shows the unlock time, the unlock type text and the record's comment.
 */
package com.syvevan.mvp.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.main.bean.HistoryLogBean;
import com.quamenia.ad.StringUtils2;

import java.util.List;

/**
 * 历史记录适配器
 */
public class HistoryLogAdapter extends RecyclerView.Adapter<HistoryLogAdapter.HeaderHolder> {

    private final Context context;
    private List<HistoryLogBean.RecordBean> dataList;

    public HistoryLogAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set, so the adapter can be attached before data
        // arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public int getListSize(){
        return dataList.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<HistoryLogBean.RecordBean> historyList) {
        // Keeps the passed list object itself, so addAdData later adds to that same list.
        dataList = historyList;

        notifyDataSetChanged();
    }
    public void addAdData(List<HistoryLogBean.RecordBean> historyList) {
        dataList.addAll(historyList);

        notifyDataSetChanged();
    }

    @SuppressLint("RtlHardcoded")


    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        // The record is fetched by position for each field, so the row always reflects the list's
        // current content at that index.
        holder.tv_time.setText(dataList.get(mPosition).getUnlock_time());
        holder.tv_name.setText(dataList.get(mPosition).getUnlock_type_text());
        // tv_phone shows the record's comment here; both branches set text, so a recycled row
        // never keeps the previous record's comment.
        if (!StringUtils2.isEmpty(dataList.get(mPosition).getComment())){
            holder.tv_phone.setText(dataList.get(mPosition).getComment());
        }else {
            holder.tv_phone.setText("备注：暂无");
        }
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_log_item, parent, false);
        return new HeaderHolder(v);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tv_time;
        public TextView tv_name;
        public TextView tv_phone;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);

        }
    }
}
