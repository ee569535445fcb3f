/*
 * Shows suggestion entries as tappable text rows, each drawn as its advise text followed by ">>".
 * Tapping a row passes that entry's advise text to the OnMessageClick listener's onSendMessage.
 * Rows come from the constructor list; setAdData replaces that list and addAdData appends to it,
 * and both then redraw every row. A divider line is drawn under every row except the last.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiTravelListMessageBean;

import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.HeaderHolder> {
    private final Context mContext;
    /**
     * Holds the caller's list by reference, not a copy, so changes the caller makes to it show up
     * on the next redraw; a null list gives zero rows.
     */
    private List<LekaiTravelListMessageBean.AdviseListDTO> mAdviseListDTOS;
    private OnMessageClick sendMessage;

    public LinkAdapter(Context mContext, List<LekaiTravelListMessageBean.AdviseListDTO> adviseListDTO) {
        this.mContext = mContext;
        this.mAdviseListDTOS = adviseListDTO;
    }

    public void addAdData(List<LekaiTravelListMessageBean.AdviseListDTO> adviseListDTO) {
        // Appends into the list object already held, so that list must be non-null and must allow
        // additions.
        this.mAdviseListDTOS.addAll(adviseListDTO);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        // Unlike getItemCount, this has no null check, so a list must have been set first.
        return mAdviseListDTOS.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<LekaiTravelListMessageBean.AdviseListDTO> adviseListDTO) {
        this.mAdviseListDTOS = adviseListDTO;
        notifyDataSetChanged();
    }

    public void setOnSendMessage(OnMessageClick sendMessage) {
        this.sendMessage = sendMessage;
    }

    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_link, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        // Rows are recycled, so the divider is set to shown or hidden on every bind; with 3 items
        // only position 2 hides it.
        if (mPosition==mAdviseListDTOS.size()-1){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.msg_body_tv.setText(mAdviseListDTOS.get(mPosition).getAdvise()+">>");
        holder.msg_body_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendMessage != null) {
                    // Sends the raw advise text, without the ">>" suffix shown on screen.
                    sendMessage.onSendMessage(mAdviseListDTOS.get(mPosition).getAdvise());
                }
            }
        });

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView msg_body_tv;
        public View view_line;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            msg_body_tv = itemView.findViewById(R.id.msg_body_tv);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
