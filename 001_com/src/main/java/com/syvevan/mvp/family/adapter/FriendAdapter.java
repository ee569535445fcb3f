/*
 * Renders the friends section of a vlayout home screen as a single row: a header with two remotely
 * loaded images, a nested horizontal friend list or a no-data label, and a "see all" text.
 * setFriendData stores the list and triggers a rebind, and each bind builds a fresh
 * FriendListAdapter over that same list. Item clicks and "see all" taps go to the
 * FriendAdapterListener set through setOnFriendClick. setAddSuccess forwards to the inner adapter
 * from the latest bind, so it needs an earlier bind with a non-empty list.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.syvevan.R;
import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends DelegateAdapter.Adapter<FriendAdapter.ViewHolder> {
    /**
     * Supplies the header images; when null, the header image views are not loaded and keep what
     * the layout gives them.
     */
    private final HomeConfigBean.RecommendBean.DataBean recommend;
    private LayoutHelper layoutHelper;
    private Context context;
    private FriendListAdapter friendListAdapter;
    private FriendAdapterListener onFriendClick;
    /**
     * Passed by reference to the inner list adapter, so an add flag set there is also seen here.
     */
    private ArrayList<FriendBean> friends;

    public FriendAdapter(Context context, LinearLayoutHelper itemConfig, HomeConfigBean.RecommendBean.DataBean recommend) {
        this.context = context;
        this.layoutHelper = itemConfig;
        this.recommend = recommend;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_friend_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (this.recommend != null) {
            // Both images come from recommend: the icon URL, and the value of getName loaded as an
            // image source for the second view; each falls back to its own mipmap when loading
            // fails.
            Glide.with(this.context).load(recommend.getIcon()).skipMemoryCache(false) .error(R.mipmap.friend_sign_icon).into(holder.image_icon);
            Glide.with(this.context).load(recommend.getName()).skipMemoryCache(false) .error(R.mipmap.friend_word_icon).dontTransform().into(holder.name_icon);
        }
        // Null and empty lists are handled alike: the nested list is hidden and the no-data label
        // is shown.
        if (this.friends == null || this.friends.size() == 0) {
            holder.mRecyView.setVisibility(View.GONE);
            holder.tv_no_data.setVisibility(View.VISIBLE);
        } else {
            holder.mRecyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A new inner adapter replaces the previous one on every bind with data, so
            // setAddSuccess targets the most recently bound list.
            friendListAdapter = new FriendListAdapter(context, friends);
            holder.mRecyView.setAdapter(friendListAdapter);
            // Bridges the inner item click to the outer listener, which is checked at click time,
            // so a listener set after binding still receives clicks.
            this.friendListAdapter.setOnFriendClick(new FriendListAdapter.FriendItemClickListener() {
                @Override
                public void onFriendClick(int position, String friendId) {
                    if (onFriendClick != null) {
                        onFriendClick.onAddFriendClick( position,  friendId);
                    }
                }
            });
            holder.mRecyView.setVisibility(View.VISIBLE);
            holder.tv_no_data.setVisibility(View.GONE);
        }

        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendClick != null) {
                    onFriendClick.onMoreFriendClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The whole section is one vlayout item; the friend entries live in the nested
        // RecyclerView.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout line_friend;
        public ImageView name_icon;
        public ImageView image_icon;
        public RecyclerView mRecyView;
        public TextView tv_no_data;
        public TextView tv_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line_friend = itemView.findViewById(R.id.line_friend);
            image_icon = itemView.findViewById(R.id.image_icon);
            name_icon = itemView.findViewById(R.id.name_icon);
            mRecyView = itemView.findViewById(R.id.home_addService_RecyView);
            tv_all = itemView.findViewById(R.id.home_addService_All);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
        }
    }

    public interface FriendAdapterListener {
        void onAddFriendClick(int position, String friendId);

        void onMoreFriendClick();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFriendData(List<FriendBean> friends) {
        // The cast requires callers to pass an ArrayList or null; notifyDataSetChanged then
        // rebinds the single item, which rebuilds the nested list.
        this.friends = (ArrayList<FriendBean>) friends;
        this.notifyDataSetChanged();
    }

    public void setOnFriendClick(FriendAdapterListener friendAdapterListener) {
        this.onFriendClick = friendAdapterListener;
    }

    public void setAddSuccess(int position) {
        // Needs friendListAdapter created by an earlier bind with friends present; position
        // indexes the shared friends list.
        this.friendListAdapter.setAddSuccess(position);
    }
}
