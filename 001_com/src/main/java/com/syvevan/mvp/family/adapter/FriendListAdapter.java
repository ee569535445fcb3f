/*
 * Horizontal list adapter that shows each friend's rounded head image, nickname and one of two
 * add-state icons, and reports taps on the add area through a FriendItemClickListener. The list is
 * kept by reference from the caller. setAddSuccess flips one entry's add flag and refreshes every
 * row so that the icons swap.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.family.bean.FriendBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    private Context context;
    private List<FriendBean> friends;
    /**
     * Optional; when it is unset, taps on the add area do nothing.
     */
    private FriendItemClickListener onFriendClick;

    public FriendListAdapter(Context context, ArrayList<FriendBean> friends) {
        this.context = context;
        this.friends = friends;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_friend_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // RoundedCorners(50) rounds the corners with a 50-pixel radius; a failed load shows the
        // default head icon.
        Glide.with(context).load(friends.get(position).getHeadImgUrl()) .transform(new RoundedCorners(50)).error(R.mipmap.friend_head_icon).into(holder.headImage);
        holder.nameText.setText(friends.get(position).getNickname());
        // Exactly one of the two icons is visible, chosen by the entry's add flag; both branches
        // set both views because holders are recycled.
        if (friends.get(position).isAdd()) {
            holder.addFalseIcon.setVisibility(View.GONE);
            holder.addTrueIcon.setVisibility(View.VISIBLE);
        } else {
            holder.addFalseIcon.setVisibility(View.VISIBLE);
            holder.addTrueIcon.setVisibility(View.GONE);
        }
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFriendClick != null) {
                    // position is captured at bind time, so the reported index and id belong to
                    // the entry this holder was last bound to.
                    onFriendClick.onFriendClick(position, friends.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return friends == null ? 0:friends.size();
    }

    public void setAddSuccess(int position) {
        // Changes the shared bean, then a full refresh rebinds every row; for example,
        // setAddSuccess(2) makes the third row show the added icon.
        friends.get(position).setAdd(true);
        this.notifyDataSetChanged();
    }

    public void setOnFriendClick(FriendItemClickListener friendItemClickListener) {
        this.onFriendClick = friendItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public LinearLayout addLayout;
        public ImageView addFalseIcon;
        public ImageView addTrueIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.image_friend_head);
            nameText = itemView.findViewById(R.id.tv_friend_name);
            addLayout = itemView.findViewById(R.id.line_friend_add);
            addFalseIcon = itemView.findViewById(R.id.image_add_false);
            addTrueIcon = itemView.findViewById(R.id.image_add_true);
        }
    }

    public interface FriendItemClickListener {
        void onFriendClick(int position, String friendId);
    }
}
