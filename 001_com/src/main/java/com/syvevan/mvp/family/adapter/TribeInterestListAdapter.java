/*
 * Fills a horizontal list of interest-group cards, each showing tenant name, group name and
 * participant count over one of three rotating backgrounds. Tapping a card's add area reports that
 * entry's id, tenant id and user id to the listener set with setOnFriendClick. A null list shows
 * no cards.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.family.bean.TribeInterestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落兴趣
 */
public class TribeInterestListAdapter extends RecyclerView.Adapter<TribeInterestListAdapter.ViewHolder> {

    /**
     * Reference kept as given; TribeInterestAdapter builds a new instance of this adapter on each
     * bind.
     */
    private final List<TribeInterestBean> items;
    private TribeInterestItemClickListener clickListener;
    private Context context;

    public TribeInterestListAdapter(Context context, ArrayList<TribeInterestBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Cycles three backgrounds by position: 0, 3 and 6 use bgone; 1, 4 and 7 use bgtwo; 2, 5
        // and 8 use bgthree. For example, position 4 gives 4 % 3 = 1. Positions are never
        // negative, so one of the three branches always runs.
        int num = position % 3;

        if (num == 0) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tribe_interest_bgone_icon);
            holder.bgLayout.setBackgroundDrawable(drawable);
        } else if (num == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tribe_interest_bgtwo_icon);
            holder.bgLayout.setBackgroundDrawable(drawable);
        } else if (num == 2) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tribe_interest_bgthree_icon);
            holder.bgLayout.setBackgroundDrawable(drawable);
        }

        holder.signText.setText(items.get(position).getTenantName());
        holder.nameText.setText(items.get(position).getName());
        // A null count is shown as zero, so a missing value reads "0人参与" instead of "null人参与".
        if (items.get(position).getPeopleNum() == null) {
            holder.numberText.setText("0人参与");
        } else {
            holder.numberText.setText(items.get(position).getPeopleNum() + "人参与");
        }


        // The listener is checked at tap time, so it may be set after binding; the entry used is
        // the one at the position captured when binding.
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Arguments map by place: getId fills actId, getTenantId fills tenantId and
                    // getUserId fills Id.
                    clickListener.goTribeInterestClick(items.get(position).getId(),
                            items.get(position).getTenantId(), items.get(position).getUserId());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tribe_interest_layout_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Null is accepted and leaves taps ignored.
     */
    public void setOnFriendClick(TribeInterestItemClickListener onTribeInterestClick) {
        clickListener = onTribeInterestClick;
    }

    public interface TribeInterestItemClickListener {
        void goTribeInterestClick(String actId, String tenantId, String Id);

    }

    /**
     * Holds the card's text views, tap area and background layout, looked up once from
     * tribe_interest_layout_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView signText;
        public TextView nameText;
        public TextView numberText;
        public LinearLayout addLayout;
        public ConstraintLayout bgLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            signText = itemView.findViewById(R.id.tv_sign);
            nameText = itemView.findViewById(R.id.tv_tribe_interest_name);
            numberText = itemView.findViewById(R.id.tv_tribe_interest_number);
            addLayout = itemView.findViewById(R.id.line_tribe_interest_add);
            bgLayout = itemView.findViewById(R.id.line_tribe_interest_bg);
        }
    }
}
