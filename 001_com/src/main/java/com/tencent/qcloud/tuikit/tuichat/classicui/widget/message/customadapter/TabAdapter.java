/*
 * Shows a fixed list of strings as tappable chips. A tap passes the chip's own text to the
 * OnMessageClick listener's onSendMessage. The list is set only through the constructor and held
 * by reference, and this adapter has no method of its own to change it or redraw it. A null list
 * shows no chips.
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

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.HeaderHolder> {
    private final Context mContext;
    private List<String> mAdviseListDTOS;
    private OnMessageClick sendMessage;
    public TabAdapter(Context mContext, List<String> adviseListDTO) {
        this.mContext = mContext;
        this.mAdviseListDTOS = adviseListDTO;
    }

    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        // Has no null check, unlike getItemCount, so it assumes the constructor got a list.
        return mAdviseListDTOS.size();
    }

    public void setOnSendMessage(OnMessageClick sendMessage) {
        this.sendMessage = sendMessage;
    }

    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lekai_message_adapter_tab, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        // The shown text and the sent text are the same string, with no prefix or suffix added.
        holder.msg_body_tv.setText(mAdviseListDTOS.get(mPosition));
        holder.msg_body_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendMessage != null) {
                    // Does nothing if no listener has been set.
                    sendMessage.onSendMessage(mAdviseListDTOS.get(mPosition));
                }
            }
        });

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView msg_body_tv;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            msg_body_tv = itemView.findViewById(R.id.msg_body_tv);
        }
    }
}
