/*
 * Renders shopping cards, each with a picture, title, date, theater text and price taken from one
 * ShoppingBean.AdviseListDTO. Glide loads the picture, and the stock Android report image is shown
 * if loading fails. Tapping anywhere on a card passes that item's target URL and id to the
 * OnMessageClick listener's onGoShopMessage, and the listener decides what happens next. The list
 * comes from the constructor; setAdData replaces it and addAdData appends to it, and both redraw
 * every card. A card hides its date line when the date is empty.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShoppingBean;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.HeaderHolder> {
    private final Context mContext;
    /**
     * Holds the caller's list by reference, so the caller and this adapter see the same items; a
     * null list gives zero cards.
     */
    private List<ShoppingBean.AdviseListDTO> mAdviseListDTOS;
    private OnMessageClick goShoppingClick;

    public ShopAdapter(Context mContext, List<ShoppingBean.AdviseListDTO> adviseListDTO) {
        this.mContext = mContext;
        this.mAdviseListDTOS = adviseListDTO;
    }

    public void addAdData(List<ShoppingBean.AdviseListDTO> adviseListDTO) {
        // Adds to the list already held, so that list must be non-null and must allow additions.
        this.mAdviseListDTOS.addAll(adviseListDTO);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        // Has no null check, unlike getItemCount, so it needs a list to have been set.
        return mAdviseListDTOS.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<ShoppingBean.AdviseListDTO> adviseListDTO) {
        this.mAdviseListDTOS = adviseListDTO;
        notifyDataSetChanged();
    }

    public void setGoShoppingClick(OnMessageClick goShoppingClick) {
        this.goShoppingClick = goShoppingClick;
    }

    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_shop, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        // The load is tied to mContext, the constructor's context; the error option swaps in
        // ic_menu_report_image when the picture URL fails to load.
        Glide.with(mContext).load(mAdviseListDTOS.get(mPosition).getPicture())
                .apply(new RequestOptions().error(android.R.drawable.ic_menu_report_image))
                .into(holder.shop_image);
        holder.shop_title.setText(mAdviseListDTOS.get(mPosition).getTitle());
        holder.tv_shop_time.setText(mAdviseListDTOS.get(mPosition).getDate());
        // getDate must be non-null because length() is called on it. Recycled cards need VISIBLE
        // set again, or a card that once had an empty date would stay hidden.
        if (mAdviseListDTOS.get(mPosition).getDate().length()==0){
            holder.tv_shop_time.setVisibility(View.GONE);
        }else {
            holder.tv_shop_time.setVisibility(View.VISIBLE);
        }
        holder.tv_shop_des.setText(mAdviseListDTOS.get(mPosition).getTheater());
        holder.tv_shop_price.setText(mAdviseListDTOS.get(mPosition).getPrice());
        // The click is set on the whole card container, so a tap anywhere on the card counts, not
        // just on its text.
        holder.line_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goShoppingClick != null) {
                    // Reads the URL and id at tap time, from whatever the list holds at that index
                    // when the tap happens.
                    goShoppingClick.onGoShopMessage(mAdviseListDTOS.get(mPosition).getTargetUrl(),mAdviseListDTOS.get(mPosition).getId());
                }
            }
        });

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout line_shop;
        public ImageView shop_image;
        public TextView shop_title;
        public TextView tv_shop_time;
        public TextView tv_shop_des;
        public TextView tv_shop_price;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            line_shop = itemView.findViewById(R.id.line_shop);
            shop_image = itemView.findViewById(R.id.shop_image);
            shop_title = itemView.findViewById(R.id.shop_title);
            tv_shop_time = itemView.findViewById(R.id.tv_shop_time);
            tv_shop_des = itemView.findViewById(R.id.tv_shop_des);
            tv_shop_price = itemView.findViewById(R.id.tv_shop_price);
        }
    }
}
