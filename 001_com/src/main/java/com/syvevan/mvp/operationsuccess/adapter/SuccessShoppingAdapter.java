/*
 * RecyclerView adapter that lists products as cards, each with a name, an image, a price, a
 * struck-through crossed price and a sold count followed by a fixed suffix. Data comes in through
 * setRecommendedAppData, which replaces the list reference, or addRecommendedAppData, which
 * appends to it. Both then redraw every row. onCreateViewHolder inflates a row and caches its
 * views in the holder. onBindViewHolder fills those views, sizing the image to itemWidth and a
 * ratio taken from the product, and routes row taps to an optional listener.
 */
package com.syvevan.mvp.operationsuccess.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.operationsuccess.bean.OpenDoorShoppingBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SuccessShoppingAdapter extends RecyclerView.Adapter<SuccessShoppingAdapter.MineChannelViewHolder> {
    private List<OpenDoorShoppingBean.ProductListDTO> products;
    private OnChannelClickListener onChannelClickListener;
    private Context context;
    /**
     * Pixel width given to every image; each row's image height is derived from it.
     */
    private int itemWidth;

    public SuccessShoppingAdapter(Context mContext, int itemWidth) {
        this.context = mContext;
        this.itemWidth = itemWidth;
        products = new ArrayList<>();
    }

    /**
     * Draws the drawable into a new bitmap at its intrinsic size. ARGB_8888 keeps alpha for
     * non-opaque drawables and RGB_565 halves memory for opaque ones. createBitmap rejects
     * non-positive sizes, so the drawable must report a positive intrinsic width and height.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before draw so the drawable fills exactly the new canvas.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void addRecommendedAppData(List<OpenDoorShoppingBean.ProductListDTO> creditAppsList) {
        // A null list, left by setRecommendedAppData(null), is replaced by an empty one before
        // appending.
        if (products == null) {
            products = new ArrayList<>();
        }
        products.addAll(creditAppsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so passing null to setRecommendedAppData shows an empty
        // list.
        return this.products == null ? 0 : products.size();
    }

    public interface OnChannelClickListener {
        void onChannelOnClick(OpenDoorShoppingBean.ProductListDTO appsBean);
    }

    public void setOnChannelOnClick(OnChannelClickListener onClickChannel) {
        this.onChannelClickListener = onClickChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setRecommendedAppData(List<OpenDoorShoppingBean.ProductListDTO> creditAppsList) {
        // Keeps the caller's list itself rather than a copy, so a later addRecommendedAppData
        // appends into that same list object.
        this.products = creditAppsList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MineChannelViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textViewAppName.setText(products.get(position).getName());
        // indexImgSize is used as a width-to-height ratio, and 0 is treated as 1 (square) so the
        // division below never divides by zero. For example, with itemWidth 300 a ratio of 1.5
        // gives a height of (int)(300 / 1.5) = 200, and a ratio of 0.75 gives 400.
        double indexImgSize = products.get(position).getIndexImgSize() == 0 ? 1 : products.get(position).getIndexImgSize();
        // The cast requires imgAppIcon's parent in item_success_shopping to be a LinearLayout; any
        // other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imgAppIcon.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = (int) (layoutParams.width / indexImgSize);
        holder.imgAppIcon.setLayoutParams(layoutParams);
        // Glide loads indexImg into the view and shows app_icon_def if loading fails.
        Glide.with(context).load(products.get(position).getIndexImg()).error(R.drawable.app_icon_def).into(holder.imgAppIcon);
        holder.textViewAppName.setText(products.get(position).getName());

        // Concatenating a double uses Double.toString, so 20 shows as "20.0" and 19.9 as "19.9".
        holder.price.setText("" + products.get(position).getPrice());
        holder.crossedPrice.setText("" + products.get(position).getCrossedPrice());
        // setFlags replaces every paint flag with strike-through, which is why anti-aliasing is
        // switched back on in the next step.
        holder.crossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.crossedPrice.getPaint().setAntiAlias(true);
        holder.textViewDes.setText(products.get(position).getSold() + "人付款");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one registered after binding still
                // receives taps.
                if (onChannelClickListener != null) {
                    onChannelClickListener.onChannelOnClick(products.get(position));
                }
            }
        });

    }

    @NonNull
    @Override
    public MineChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_success_shopping, parent, false);
        return new MineChannelViewHolder(view);
    }

    /**
     * Looks up its views once per inflated row so that binding avoids repeated findViewById calls.
     */
    public static class MineChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewAppName;
        public TextView textViewDes;
        public ImageView imgAppIcon;

        public TextView price;
        public TextView crossedPrice;

        public MineChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textViewAppName = itemView.findViewById(R.id.textViewAppName);
            this.imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            this.price = itemView.findViewById(R.id.price);
            this.crossedPrice = itemView.findViewById(R.id.crossedPrice);
            this.textViewDes = itemView.findViewById(R.id.textViewDes);
        }
    }
}
