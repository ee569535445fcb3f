/*
 * Binds a list of tribe interest items into rows. Each row shows an icon loaded through Glide, a
 * name and a participant count. A tap on a row's card is forwarded to a registered listener with
 * that item's id, tenant id and user id. The list passed to the constructor is kept by reference,
 * so later changes to it appear only after the owner triggers a rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TribeInterestListNewAdapter extends RecyclerView.Adapter<TribeInterestListNewAdapter.ViewHolder>{
    private Context context;
    private TribeInterestClickListener listener;
    /**
     * Held as given, not copied. A null list yields zero rows rather than an exception.
     */
    private final List<TribeInterestBean> tribeInterests;
    public TribeInterestListNewAdapter(Context mContext, ArrayList<TribeInterestBean> list) {
        this.context = mContext;
        this.tribeInterests = list;
    }
    @Override
    public int getItemCount() {
        // A null list counts as 0, so onBindViewHolder is never called and never reads the null
        // list.
        return tribeInterests == null ? 0 : tribeInterests.size();
    }

    /**
     * Optional. Until it is set, taps on a row do nothing because the click handler checks for
     * null.
     */
    public void setOnFriendClick(TribeInterestClickListener onTribeInterestClick) {
        this.listener = onTribeInterestClick;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Glide.with(context).load(tribeInterests.get(position).getIcon()).into(holder.icon);
        holder.name.setText(tribeInterests.get(position).getName());
        // A null count is shown as "0人参与". Without this branch, string concatenation would print
        // "null人参与".
        if (tribeInterests.get(position).getPeopleNum() == null){
            holder.peopleNum.setText("0人参与");
        }else {
            holder.peopleNum.setText(tribeInterests.get(position).getPeopleNum() + "人参与");
        }

        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still receives taps.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The item's tenant id goes into the callback slot named communityId.
                    listener.goTribeInterestClick(tribeInterests.get(position).getId(), tribeInterests.get(position).getTenantId(), tribeInterests.get(position).getUserId());

                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_interest_layout_item_new,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;//图片
        public TextView sign;
        public TextView name;//名称
        public TextView peopleNum;//参与人数
        public ConstraintLayout background;//卡片背景

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_icon);
            sign = itemView.findViewById(R.id.tv_sign);
            name = itemView.findViewById(R.id.tv_tribe_interest_name);
            peopleNum = itemView.findViewById(R.id.tv_tribe_interest_number);
            background = itemView.findViewById(R.id.line_tribe_interest_bg);
        }
    }

    /**
     * Receives the tapped item's id, its tenant id (in the communityId slot) and its user id.
     */
    public interface TribeInterestClickListener{
        void goTribeInterestClick(String id, String communityId, String userId);

    }

}
