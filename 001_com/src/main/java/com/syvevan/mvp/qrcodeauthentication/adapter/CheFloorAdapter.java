/*
 * RecyclerView adapter for a list of building entries. Each row shows the entry's name, one of two
 * icons chosen by isChe(), and a divider. A tap on the row reports its position to an optional
 * listener. The list is swapped in whole through setAdData, which redraws every row.
 */
package com.syvevan.mvp.qrcodeauthentication.adapter;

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

import com.syvevan.R;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class CheFloorAdapter extends RecyclerView.Adapter<CheFloorAdapter.HeaderHolder> {


    /**
     * Null until setAdData is called; getItemCount reports 0 in that case, so nothing is bound.
     */
    private List<QrUserAuthenicationBean.BuildDataDTO> floorList;
    private final Context context;


    /**
     * Optional; taps are ignored while it is unset.
     */
    private ItemClickListener itemClickListener;

    public CheFloorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return floorList == null ? 0 : floorList.size();
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    public int getListSize() {
        return floorList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<QrUserAuthenicationBean.BuildDataDTO> historyList) {
        // Stores the caller's list itself, not a copy, then refreshes all rows because no finer
        // change information is available.
        this.floorList = historyList;
        notifyDataSetChanged();
    }

    public void setItemOnClick(ItemClickListener itemOnClick) {
        this.itemClickListener = itemOnClick;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Reports the position from bind time; the listener is read at tap time, so setting it
        // later still works.
        holder.line_user_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheFloorAdapter.this.itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });

        holder.tv_floor_name.setText(floorList.get(position).getName());

        // The true-state icon marks entries whose isChe() is true; all others get the false-state
        // icon.
        if (floorList.get(position).isChe()) {
            Glide.with(context).load(R.mipmap.qr_che_floor_true).into(holder.face_icon);
        } else {
            Glide.with(context).load(R.mipmap.qr_che_floor_false).into(holder.face_icon);
        }

        // The divider is hidden only under the last row: for three entries, position 2 hides it
        // and positions 0 and 1 show it.
        if (position == floorList.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_che_floor, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only fills them in.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout  line_user_face;
        public TextView  tv_floor_name;
        public ImageView face_icon;
        public View view_line;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            line_user_face = itemView.findViewById(R.id.line_user_face);
            tv_floor_name = itemView.findViewById(R.id.tv_floor_name);
            face_icon = itemView.findViewById(R.id.face_icon);
            view_line=itemView.findViewById(R.id.view_line);
        }
    }
}
