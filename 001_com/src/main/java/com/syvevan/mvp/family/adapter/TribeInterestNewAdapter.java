/*
 * Supplies a single fixed block to a vlayout DelegateAdapter page, placed by the
 * LinearLayoutHelper passed in. When interest data is present, it fills a vertical nested
 * RecyclerView with a fresh TribeInterestListNewAdapter. When the data is null or empty, it hides
 * that list and shows a no-data image or a not-logged-in image, chosen by ZkApp.isLogin(). Taps in
 * the nested list are relayed to this adapter's own callback. setTribeInterestData replaces the
 * data and forces the single block to rebind.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class TribeInterestNewAdapter extends DelegateAdapter.Adapter<TribeInterestNewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller's helper decides how this block
     * is placed on the page.
     */
    private final BaseLayoutHelper recommendHelper;
    private TribeInterestCallback listener;
    private ArrayList<TribeInterestBean> interests;

    private HomeConfigBean.InterestBean.DataBean interest;

    public TribeInterestNewAdapter(Context mContext, LinearLayoutHelper mRecommendHelper, HomeConfigBean.InterestBean.DataBean interest) {
        this.context = mContext;
        this.recommendHelper = mRecommendHelper;
        this.interest = interest;
    }

    @Override
    public BaseLayoutHelper onCreateLayoutHelper() {

        return recommendHelper;
    }

    public void setOnFriendClick(TribeInterestCallback onTribeInterestClick) {
        this.listener = onTribeInterestClick;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTribeInterestData(List<TribeInterestBean> friendList) {
        // The argument must be an ArrayList or null because of this cast; any other List type
        // throws ClassCastException here. notifyDataSetChanged then rebinds the one block, which
        // rebuilds the nested list from the new data.
        this.interests = (ArrayList<TribeInterestBean>) friendList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Null and empty are treated the same. Login state is read at bind time, so the
        // placeholder image reflects the login status as of the latest rebind.
        if (interests == null || interests.size() == 0){
            holder.mRecyView.setVisibility(View.GONE);
            if (ZkApp.isLogin()){
                holder.tv_no_data.setVisibility(View.VISIBLE);
                holder.tv_no_login.setVisibility(View.GONE);
            }else {
                holder.tv_no_data.setVisibility(View.GONE);
                holder.tv_no_login.setVisibility(View.VISIBLE);
            }
        }else {
            // A new layout manager and a new nested adapter are created on every bind, so the
            // nested list always shows the current interests field.
            holder.mRecyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            // The nested adapter shares this list object rather than a copy.
            TribeInterestListNewAdapter adapter = new TribeInterestListNewAdapter(context,interests);
            holder.mRecyView.setAdapter(adapter);
            //回调
            adapter.setOnFriendClick(new TribeInterestListNewAdapter.TribeInterestClickListener() {
                @Override
                public void goTribeInterestClick(String id, String communityId, String userId) {
                    // Checked at tap time, so a callback set after binding still receives the
                    // relayed ids.
                    if (listener != null){
                        listener.goTribeInterestClick(id, communityId,userId);

                    }
                }
            });
            // Visibility is set for all three views in both branches, so a reused holder never
            // keeps the state from an earlier bind.
            holder.mRecyView.setVisibility(View.VISIBLE);
            holder.tv_no_data.setVisibility(View.GONE);
            holder.tv_no_login.setVisibility(View.GONE);
        }



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_interest_new_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always exactly one item. The whole section is a single row whose content switches
        // between the nested list and the placeholders.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView tv_no_data;
        public ImageView tv_no_login;
        public RecyclerView mRecyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyView = itemView.findViewById(R.id.home_addService_RecyView);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
            tv_no_login = itemView.findViewById(R.id.tv_no_login);
        }
    }

    /**
     * goTribeInterestClick receives the id, community id and user id relayed from the nested list.
     */
    public interface TribeInterestCallback{
        void onTribeInterestClick();
        void goTribeInterestClick(String id, String communityId, String userId);
    }
}
