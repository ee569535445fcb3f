/*
 * Renders a single section for interest groups. It has a header with an icon and a name image
 * taken from the interest config, an "all" link, and either a horizontal inner list or a no-data
 * text. setTribeInterestData stores the group list and rebinds. Each bind builds a fresh
 * TribeInterestListAdapter for that list and relays its item taps to the listener set with
 * setOnFriendClick, which also receives taps on the "all" link.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.syvevan.R;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落兴趣
 */
public class TribeInterestAdapter extends DelegateAdapter.Adapter<TribeInterestAdapter.ViewHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    private TribeInterestClickListener interestClickListener;
    private ArrayList<TribeInterestBean> tribeInterests;
    /**
     * Supplies both header images and is read on every bind.
     */
    private HomeConfigBean.InterestBean.DataBean interestData;

    public TribeInterestAdapter(Context context, LinearLayoutHelper recommendHelper, HomeConfigBean.InterestBean.DataBean interest) {
        this.context = context;
        // The LinearLayoutHelper is kept as the LayoutHelper returned from onCreateLayoutHelper.
        this.layoutHelper = recommendHelper;
        this.interestData = interest;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * One item only; the groups live in the inner RecyclerView, not in this adapter's item count.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(interestData.getIcon()).skipMemoryCache(false)
                .error(R.mipmap.friend_sign_icon).into(holder.image_icon);
        // The name value is passed to Glide as an image source, and dontTransform skips Glide's
        // transformations for it.
        Glide.with(context).load(interestData.getName()).skipMemoryCache(false).error(R.mipmap.friend_word_icon)
                .dontTransform().into(holder.name_icon);

        // A null or empty list shows the no-data text; this is the state until
        // setTribeInterestData supplies groups.
        if (tribeInterests == null || tribeInterests.size() == 0) {
            holder.mRecyView.setVisibility(View.GONE);
            holder.tv_no_data.setVisibility(View.VISIBLE);
        } else {
            // A new layout manager and inner adapter are created on every bind, so a rebind
            // replaces the previous inner adapter along with its listener.
            holder.mRecyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            TribeInterestListAdapter interestListAdapter = new TribeInterestListAdapter(context, tribeInterests);
            holder.mRecyView.setAdapter(interestListAdapter);
            interestListAdapter.setOnFriendClick(new TribeInterestListAdapter.TribeInterestItemClickListener() {
                @Override
                public void goTribeInterestClick(String actId, String tenantId, String Id) {
                    // Checked at tap time, so a listener set after binding still receives the tap.
                    if (interestClickListener != null) {
                        interestClickListener.goTribeInterestClick(actId, tenantId, Id);
                    }
                }
            });
            holder.mRecyView.setVisibility(View.VISIBLE);
            holder.tv_no_data.setVisibility(View.GONE);
        }

        holder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestClickListener != null) {
                    interestClickListener.onTribeInterestClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_interest_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Registers the listener used for both the "all" link and relayed item taps; null leaves taps
     * ignored.
     */
    public void setOnFriendClick(TribeInterestClickListener onTribeInterestClick) {
        interestClickListener = onTribeInterestClick;
    }

    public interface TribeInterestClickListener {
        void onTribeInterestClick();

        void goTribeInterestClick(String actId, String tenantId, String Id);
    }

    /**
     * The cast means the list passed in must be an ArrayList; any other List type throws
     * ClassCastException. The reference is kept as given.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setTribeInterestData(List<TribeInterestBean> friendList) {
        this.tribeInterests = (ArrayList<TribeInterestBean>) friendList;
        notifyDataSetChanged();
    }

    /**
     * Holds the header views, the inner list and the no-data text from tribe_interest_layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyView;
        public ImageView image_icon;
        public ImageView name_icon;
        public TextView tv_all;
        public TextView tv_no_data;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            name_icon = itemView.findViewById(R.id.name_icon);
            mRecyView = itemView.findViewById(R.id.home_addService_RecyView);
            tv_all = itemView.findViewById(R.id.home_addService_All);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
        }
    }
}
