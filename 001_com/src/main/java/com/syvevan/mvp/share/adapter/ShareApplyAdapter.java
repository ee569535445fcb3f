/*
 * Lists apps the user can share through, each shown as a rounded icon with its name, and passes
 * the name of the tapped app to a registered listener. The list is fixed at construction and
 * nothing here changes it, so a caller that edits it must notify the adapter itself.
 */
package com.syvevan.mvp.share.adapter;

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
import com.syvevan.mvp.share.bean.ShareApplyBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class ShareApplyAdapter extends RecyclerView.Adapter<ShareApplyAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. A null list counts as empty.
     */
    private List<ShareApplyBean> applyList;
    private ApplyClickListener applyClickListener;

    public ShareApplyAdapter(Context mContext, List<ShareApplyBean> list) {
        this.context = mContext;
        this.applyList = list;
    }

    @Override
    public int getItemCount() {
        return applyList == null ? 0 : applyList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Uses the same 50-pixel corner radius as the other share lists.
        Glide.with(context).load(applyList.get(position).getImgUrl()).transform(new RoundedCorners(50)).into(holder.imageApply);
        holder.tvApply.setText(applyList.get(position).getName());
        holder.lineApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app is identified by its name, not its position, so the listener cannot tell
                // apart two entries with the same name.
                if (applyClickListener != null) {
                    applyClickListener.onApplyClick(applyList.get(position).getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_apply_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageApply;
        public TextView tvApply;
        public LinearLayout lineApply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lineApply = itemView.findViewById(R.id.line_apply);
            imageApply = itemView.findViewById(R.id.image_apply);
            tvApply = itemView.findViewById(R.id.tv_apply);

        }
    }

    /**
     * Can be set after rows are bound, because the click handler reads this field when the tap
     * happens. Passing null stops reporting taps.
     */
    public void setOnApplyClick(ApplyClickListener onApplyClick) {
        this.applyClickListener = onApplyClick;
    }

    public interface ApplyClickListener {
        void onApplyClick(String appName);
    }
}
