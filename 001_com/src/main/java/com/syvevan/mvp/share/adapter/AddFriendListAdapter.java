/*
 * Lists friend candidates, each with a rounded avatar, a nickname and an add-status icon. Taps on
 * the icon of a row that is not yet added go to a registered listener. setAdData replaces the list
 * and addAdData appends to it. setAddSuccess marks one row as added once the caller finishes the
 * request, which switches that row's icon and stops later taps on it from reaching the listener.
 */
package com.syvevan.mvp.share.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.family.bean.AddFriendBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class AddFriendListAdapter extends RecyclerView.Adapter<AddFriendListAdapter.HeaderHolder> {


    /**
     * Starts null. getItemCount treats null as empty, but addAdData, getListSize and setAddSuccess
     * need a list from setAdData first.
     */
    private List<AddFriendBean.RowsDTO> rows;
    private final Context context;
    private AddFriendListAdapter.ItemClickListener itemClickListener;

    public AddFriendListAdapter(Context mContext) {
        super();
        this.context = mContext;
    }


    /**
     * 刷新数据。
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAdData(List<AddFriendBean.RowsDTO> historyList) {
        // Appends into the same list object passed to setAdData, so the caller's list grows as
        // well. The full refresh redraws every visible row.
        rows.addAll(historyList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") int position) {
        // If the URL fails to load, the avatar falls back to a default icon. The 50 given to
        // RoundedCorners is a corner radius in pixels.
        Glide.with(context).load(rows.get(position).getHeadImgUrl())
                .transform(new RoundedCorners(50))
                .error(R.mipmap.share_friend_head_icon)
                .into(holder.image_head);
        holder.tv_name.setText(rows.get(position).getNickname());
        // The row's add flag picks the checked or the unchecked icon.
        if (rows.get(position).isAdd()){
            Glide.with(context).load(R.mipmap.is_che_true)
                    .transform(new RoundedCorners(50))
                    .into(holder.image_add_friend);
        }else {
            Glide.with(context).load(R.mipmap.is_che_false)
                    .transform(new RoundedCorners(50))
                    .into(holder.image_add_friend);
        }

        holder.image_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //为true 表示已经添加过了
                if (rows.get(position).isAdd()){
                    return;
                }

                if (itemClickListener != null) {
                    // The row position is passed back with the id and nickname so the caller can
                    // later hand the same position to setAddSuccess.
                    itemClickListener.itemClick(position,rows.get(position).getId(),rows.get(position).getNickname());
                }
            }
        });

    }


    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_friend_list, parent, false);
        return new HeaderHolder(view);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public ImageView image_head;
        public TextView tv_name;
        public ImageView image_add_friend;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.image_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            image_add_friend = itemView.findViewById(R.id.image_add_friend);
        }
    }

    public void setItemOnClick(AddFriendListAdapter.ItemClickListener itemOnClick) {
        itemClickListener = itemOnClick;
    }
    public interface ItemClickListener {
        void itemClick(int position,String id,String nickName);
    }


    /**
     * Needs setAdData to have supplied a list, unlike getItemCount.
     */
    public int getListSize() {
        return rows.size();
    }

    /**
     * 更新数据。
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<AddFriendBean.RowsDTO> historyList) {
        // Stores the caller's list itself, not a copy. Passing null shows no rows.
        rows = historyList;
        notifyDataSetChanged();

    }
    //更改添加状态
    public void setAddSuccess(int position){
        // Throws for a position outside the list. It then redraws all rows so this row's icon
        // becomes the checked one.
        rows.get(position).setAdd(true);
        notifyDataSetChanged();
    }
}
