/*
 * Shows shopping items in a RecyclerView. Each row has an image sized to a fixed width and the
 * item's aspect ratio, a name, a price, a struck-through old price and a sold count. Data arrives
 * either by replacing the list or by appending more items, and both paths redraw every row. A tap
 * hands the whole ListDTO for that row to an optional listener.
 */
package com.syvevan.mvp.propertorshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.syvevan.mvp.propertorshopping.bean.ShoppingListDataBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.MineChannelViewHolder> {
    private Context context;
    private ShoppingClickListener onItemClickListener;
    private List<ShoppingListDataBean.ListDTO> items;
    /**
     * Pixel width given to every item image; each image's height is derived from it in
     * onBindViewHolder.
     */
    private int  itemWidth;

    public static ShoppingClickListener getOnItemClickListener(ShoppingAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public static List getItems(ShoppingAdapter adapter) {
        return adapter.items;
    }

    public interface ShoppingClickListener {
        void onChannelOnClick(ShoppingListDataBean.ListDTO listDTO);
    }

    public ShoppingAdapter(Context mContext,int itemWidth) {
        context = mContext;
        this.itemWidth = itemWidth;
        // The list starts empty, so addRecommendedAppData can append before any set call.
        items = new ArrayList<>();
    }

    // Draws the drawable onto a bitmap of its intrinsic size; opaque drawables use RGB_565
    private Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnChannelOnClick(ShoppingClickListener onClickChannel) {
        this.onItemClickListener = onClickChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addRecommendedAppData(List<ShoppingListDataBean.ListDTO> creditAppsList) {
        // Appends to whatever list items refers to, which after setRecommendedAppData is the
        // caller's own list object, so that list grows too.
        this.items.addAll(creditAppsList);
        notifyDataSetChanged();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setRecommendedAppData(List<ShoppingListDataBean.ListDTO> creditAppsList) {
        // Takes the caller's list by reference. With null, getItemCount returns 0, but a later
        // append would fail on the null list.
        this.items = creditAppsList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull MineChannelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.textViewAppName.setText(items.get(position).getName());

        // indexImgSize is used as width divided by height. A zero ratio is replaced by 1, giving a
        // square image, because double division by zero gives Infinity and the int cast would turn
        // that into Integer.MAX_VALUE.
        double tmp= items.get(position).getIndexImgSize();
        if(tmp==0){
            tmp=1;
        }
        // The cast requires the image's parent in item_shopping to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgAppIcon.getLayoutParams();
        params.width=itemWidth;
        // Example: itemWidth 500 and ratio 1.5 give 500 / 1.5 = 333.33, truncated to 333; a ratio
        // of 0.8 gives 625.
        params.height=(int)(params.width / tmp);
        holder.imgAppIcon.setLayoutParams(params);


        Glide.with(context)
                .load(items.get(position).getIndexImg())
                .placeholder(R.mipmap.shopping_placeholder_icon)
                .error(R.mipmap.shopping_placeholder_icon)
                .into(holder.imgAppIcon);

        holder.textViewAppName.setText(items.get(position).getName());
        // Concatenating with an empty string turns each value into its text form.
        holder.price.setText(items.get(position).getPrice()+"");
        holder.crossedPrice.setText(items.get(position).getCrossedPrice()+"");
        // setFlags replaces all paint flags with strike-through alone, which also clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        holder.crossedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.crossedPrice.getPaint().setAntiAlias(true);
        // The sold count is followed by a fixed text suffix.
        holder.textViewDes.setText(items.get(position).getSold() +"人付款");

        // The tap reports the item at the position this row was bound with; every list change here
        // calls notifyDataSetChanged, which rebinds the rows with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChannelOnClick(items.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public MineChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping, parent, false);
        return new MineChannelViewHolder(view);
    }

    public static class MineChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewAppName,price,crossedPrice,textViewDes;
        public ImageView imgAppIcon;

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
