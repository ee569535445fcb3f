/*
 * Shows a list of ChannelBean entries as rows with a name and an icon, and reports taps to an
 * optional listener along with the row position and name. The host supplies data through
 * setRecommendedAppData, which swaps in the whole list and redraws all rows. Until that call the
 * list is null and the adapter shows nothing. Icons are loaded by Glide from a number held in each
 * bean's picUrl.
 */
package com.syvevan.mvp.propertorshopping.adapter;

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
import com.syvevan.mvp.family.bean.ChannelBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProPertChannelAdapter extends RecyclerView.Adapter<ProPertChannelAdapter.MineChannelViewHolder> {
    private Context context;
    private ChannelClickListener onChannelClickListener;

    /**
     * Static accessors that read a given adapter's private listener or list; the list comes back
     * as a raw List.
     */
    public static ChannelClickListener getOnChannelClickListener(ProPertChannelAdapter adapter) {
        return adapter.onChannelClickListener;
    }

    public static List getChannelList(ProPertChannelAdapter adapter) {
        return adapter.channelList;
    }

    private List<ChannelBean> channelList;

    public interface ChannelClickListener {
        void onChannelOnClick(int position, String channelName);
    }

    /**
     * Only the context is set here; it is later passed to Glide for each icon.
     */
    public ProPertChannelAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public int getItemCount() {
        return channelList == null ? 0 : channelList.size();
    }

    public void setOnChannelOnClick(ChannelClickListener onClickChannel) {
        this.onChannelClickListener = onClickChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecommendedAppData(List<ChannelBean> creditAppsList) {
        // The caller's list is kept by reference, not copied, and passing null empties the view.
        this.channelList = creditAppsList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MineChannelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.textViewAppName.setText(channelList.get(position).getName());
        // picUrl must hold a decimal integer, which Glide loads as a resource id. A non-numeric
        // value makes Integer.valueOf throw before Glide runs, so the error drawable covers only
        // loads that fail.
        Glide.with(context).load(Integer.valueOf(channelList.get(position).getPicUrl())).error(R.drawable.app_icon_def).into(holder.imgAppIcon);

        // The listener field is read at click time, so a listener set after binding still fires;
        // the position used is the one this row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onChannelClickListener != null) {
                    onChannelClickListener.onChannelOnClick(position, channelList.get(position).getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public MineChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_propert, parent, false);
        return new MineChannelViewHolder(view);
    }

    public static class MineChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewAppName;
        public ImageView imgAppIcon;

        public MineChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textViewAppName = itemView.findViewById(R.id.textViewAppName);
            this.imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
        }
    }


}
