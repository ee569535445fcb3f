/*
 * Lists friends, each with a rounded avatar, a nickname and a share button that hands the friend's
 * id to a registered listener. setAdData supplies and replaces the list, and addAdData appends to
 * it. Either change redraws every row.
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
import com.syvevan.mvp.family.bean.FriendBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class ShareFriendAdapter extends RecyclerView.Adapter<ShareFriendAdapter.HeaderHolder> {

    /**
     * Null until setAdData runs. getItemCount reads null as empty, while addAdData and getListSize
     * need a list to have been set.
     */
    private List<FriendBean> friends;
    private final Context context;
    private ShareClickListener shareClickListener;

    public ShareFriendAdapter(Context mContext) {
        super();
        this.context = mContext;
    }

    /**
     * 刷新数据。
     */
    public void addAdData(List<FriendBean> historyList) {
        // Appends to the list object handed to setAdData, so that caller's list changes as well.
        friends.addAll(historyList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") int position) {
        // If the image URL fails to load, a default avatar is shown instead.
        Glide.with(context).load(friends.get(position).getHeadImgUrl())
                .transform(new RoundedCorners(50))
                .error(R.mipmap.share_friend_head_icon)
                .into(holder.image_head);
        holder.tv_name.setText(friends.get(position).getNickname());
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareClickListener != null) {
                    // Only the friend's id is reported. The listener is looked up when the tap
                    // happens, so it can be registered after rows are bound.
                    shareClickListener.onShareClick(friends.get(position).getId());
                }
            }
        });

    }


    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_friend_item, parent, false);
        return new HeaderHolder(view);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public ImageView image_head;
        public TextView tv_name;
        public TextView tv_share;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.image_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }

    public int getListSize() {
        return friends.size();
    }

    /**
     * 更新数据。
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<FriendBean> historyList) {
        // Keeps the caller's list rather than a copy. Passing null shows no rows.
        friends = historyList;
        notifyDataSetChanged();


    }

    /**
     * Registers the listener that hears about share-button taps. Passing null silences them.
     */
    public void setOnApplyClick(ShareClickListener onShareClick) {
        this.shareClickListener = onShareClick;
    }

    public interface ShareClickListener {
        void onShareClick(String id);
    }
}
