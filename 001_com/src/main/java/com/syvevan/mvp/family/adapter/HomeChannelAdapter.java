/*
 * Binds channel entries to icon tiles inside a DelegateAdapter section whose layout comes from the
 * LayoutHelper passed in. Each tile loads its image with Glide. When tapped, it reports its
 * position and scene id to the listener registered via setOnChannelOnClick. setAnyGateList swaps
 * the whole list and triggers a full redraw, and a null list shows no tiles.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvevan.R;
import com.syvevan.mvp.family.adapter.vhoder.HomeChannelViewHolder;
import com.syvevan.mvp.family.bean.HomeChannelBean;
import com.bumptech.glide.Glide;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

/*首页通道列表*/
public class HomeChannelAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper layoutHelper;
    private final Activity activity;
    private List<HomeChannelBean> channels;
    /**
     * Null until setOnChannelOnClick is called, so taps before then do nothing.
     */
    private ChannelClickListener channelClickListener;

    public HomeChannelAdapter(Activity activity, LayoutHelper layoutHelper, List<HomeChannelBean> channels) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder builds only HomeChannelViewHolder.
        HomeChannelViewHolder viewHolder = (HomeChannelViewHolder) holder;
        // DiskCacheStrategy.NONE keeps these icons out of Glide's disk cache.
        Glide.with(activity).load(channels.get(position).getImageUrl()).centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.imgAppIcon);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelClickListener != null) {
                    // sceneCode is always passed as an empty string; only the position and the
                    // entry's scene id carry data.
                    channelClickListener.onChannelOnClick(position, "", channels.get(position).getScene_id());
                }
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_channel_item, parent, false);
        return new HomeChannelViewHolder(view);
    }

    /**
     * Every position reports the same type 1, so all tiles share one holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    /**
     * Stores the given list reference as is, then redraws every tile.
     */
    public void setAnyGateList(List<HomeChannelBean> anyGateList) {
        this.channels = anyGateList;
        notifyDataSetChanged();
    }

    public void setOnChannelOnClick(ChannelClickListener onClickChannel) {
        this.channelClickListener = onClickChannel;
    }

    public interface ChannelClickListener {
        void onChannelOnClick(int position, String sceneCode, Integer sceneId);
    }


}
