/*
 * Turns MessageChannelBean entries into RecyclerView rows with an icon, name, time, description
 * and unread badge. setAdData replaces the whole list and redraws it. onBindViewHolder fills each
 * holder, loads the icon through Glide, and forwards taps on the row's container to a
 * ListItemClickListener.
 */
package com.syvevan.mvp.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.main.bean.MessageChannelBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.HeaderHolder> {

    private final Context context;
    /**
     * Null until setAdData runs, and getItemCount returns 0 until then.
     */
    private List<MessageChannelBean> data;

    public MessageListAdapter(Context mContext) {
        context = mContext;
    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }




    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<MessageChannelBean> channels) {
        data = channels;

        notifyDataSetChanged();
    }

    private ListItemClickListener itemClickListener;

    public void setItemOnClick(ListItemClickListener itemOnClick) {
        itemClickListener = itemOnClick;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the bean's picture source into the icon and ties the load to the adapter's
        // context.
        Glide.with(context).load(data.get(position).getPicUrl()).into(holder.iamge_icon);
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_time.setText(data.get(position).getTime());
        holder.tv_des.setText(data.get(position).getDes());
        // The badge shows only for a positive count. Zero or a negative count hides it, and
        // resetting the text keeps a reused holder from carrying an old number.
        if (data.get(position).getCount() > 0) {
            holder.tv_message_num.setVisibility(View.VISIBLE);
            holder.tv_message_num.setText(data.get(position).getCount() + "");

        } else {
            holder.tv_message_num.setVisibility(View.GONE);
            holder.tv_message_num.setText("0");
        }

        holder.con_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the position captured when this row was bound.
                    itemClickListener.itemClick(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is used for layout parameters, but the view is not attached, because
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_list, parent, false);
        return new HeaderHolder(view);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public ImageView iamge_icon;
        public ConstraintLayout con_message;
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_des;
        public TextView tv_message_num;


        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            con_message = itemView.findViewById(R.id.con_message);
            iamge_icon = itemView.findViewById(R.id.iamge_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_message_num = itemView.findViewById(R.id.tv_message_num);

        }
    }


    public interface ListItemClickListener {
        void itemClick(int position);
    }


}
