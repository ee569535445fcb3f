/*
 * Shows channels as rows of a name and an icon, and reports a tapped row's position and name to an
 * optional listener. The list comes from setRecommendedAppData and two feature flags come from
 * isHuiAppData; each setter stores its input and rebinds every row. While the user is logged in,
 * two fixed groups of channel names are dimmed when their flag is off, and all other icons stay
 * fully opaque.
 */
package com.syvevan.mvp.mine.adapter;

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
import com.syvevan.ZkApp;
import com.syvevan.mvp.family.bean.ChannelBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MineChannelAdapter extends RecyclerView.Adapter<MineChannelAdapter.MineChannelViewHolder> {

    /**
     * Null until setRecommendedAppData is called, so getItemCount reports 0 until then; the passed
     * list is stored by reference.
     */
    private List<ChannelBean> channelList;
    private Context context;
    /**
     * Controls the four-name group in onBindViewHolder; starts false, so those icons are dimmed
     * for a logged-in user until isHuiAppData enables it.
     */
    private boolean zhiEnabled = false;
    /**
     * Controls the six-name group in onBindViewHolder and, like zhiEnabled, starts false.
     */
    private boolean propertyEnabled = false;
    private MineChannelAdapter.ChannelClickListener clickListener;


    public interface ChannelClickListener {
        void onChannelOnClick(int lastPosition, String channelTag);
    }

    public MineChannelAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void isHuiAppData(boolean isZhi,boolean isProperty) {
        zhiEnabled = isZhi;
        propertyEnabled = isProperty;
        notifyDataSetChanged();
    }

    public void setOnChannelOnClick(MineChannelAdapter.ChannelClickListener onClickChannel) {
        this.clickListener = onClickChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecommendedAppData(List<ChannelBean> creditAppsList) {
        this.channelList = creditAppsList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MineChannelViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.textViewAppName.setText(channelList.get(position).getName());
        // The picture value must be a numeric string, since it is parsed and loaded as a drawable
        // resource id; if loading fails the default app icon is shown instead.
        Glide.with(context)
                .load(Integer.valueOf(channelList.get(position).getPicUrl()))
                .error(R.drawable.app_icon_def)
                .into(viewHolder.imgAppIcon);
        // Every branch sets alpha explicitly because recycled holders keep the previous row's
        // alpha. For example, a logged-in user with propertyEnabled false sees the six-name group
        // at 100 out of 255, while a logged-out user sees every icon at 255.
        if(ZkApp.isLogin()){
            // Dim the channels whose feature is not available to the user
            switch (channelList.get(position).getName()){
                case "住户审核":
                case "报事报修":
                case "房屋审核":
                case "我的活动":
                case "我的预约":
                case "缴费记录":
                    if (propertyEnabled){
                        viewHolder.imgAppIcon.setImageAlpha(255);
                    }else {
                        viewHolder.imgAppIcon.setImageAlpha(100);
                    }
                    break;
                case "远程开门":
                case "出行记录":
                case "人脸管理":
                case "钥匙管理":
                    if (zhiEnabled){
                        viewHolder.imgAppIcon.setImageAlpha(255);
                    }else {
                        viewHolder.imgAppIcon.setImageAlpha(100);
                    }
                    break;
                default:
                    viewHolder.imgAppIcon.setImageAlpha(255);
                    break;
            }
        }else {
            viewHolder.imgAppIcon.setImageAlpha(255);
        }


        // The position is fixed when the row is bound, but the listener is read at click time, so
        // it can be set after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( clickListener!= null) {
                    clickListener.onChannelOnClick(position,channelList.get(position).getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public MineChannelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The last argument is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_channel_item, viewGroup, false);
        return new MineChannelAdapter.MineChannelViewHolder(itemView);
    }

    public static class MineChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewAppName;
        public ImageView imgAppIcon;

        public MineChannelViewHolder(@NonNull View itemView) {

            super(itemView);
            textViewAppName = itemView.findViewById(R.id.textViewAppName);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
        }
    }
}
