/*
 * Shows suggestion cards, each with a title and a detail line from an
 * IMTabBean.SuggestionListItem. Tapping anywhere on a card gives the OnTabOnclick listener the
 * card's position and a title string. That string is the item's issue text, or its detail text
 * when the issue text is empty. setmAdviseListDTOS replaces the whole list by reference and
 * redraws it. A null list shows no cards.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.network.bean.IMTabBean;
import com.tencent.qcloud.tuikit.tuichat.network.utils.StringUtils;

import java.util.List;

public class TabContentAdapter extends RecyclerView.Adapter<TabContentAdapter.HeaderHolder> {
    private final Context mContext;
    private List<IMTabBean.SuggestionListItem> mAdviseListDTOS;
    private OnTabOnclick onTabOnclick;

    @SuppressLint("UseCompatLoadingForDrawables")
    public TabContentAdapter(Context mContext, List<IMTabBean.SuggestionListItem> adviseListDTO) {
        this.mContext = mContext;
        this.mAdviseListDTOS = adviseListDTO;
    }

    /**
     * Setter for the listener, despite its type-like name; without a listener, taps are ignored.
     */
    public void OnTabOnclick(OnTabOnclick setTabOnclick) {
        this.onTabOnclick = setTabOnclick;
    }


    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        // Has no null check, unlike getItemCount, so a list must have been given.
        return mAdviseListDTOS.size();
    }

    public void setmAdviseListDTOS(List<IMTabBean.SuggestionListItem> mAdviseListDTOS) {
        this.mAdviseListDTOS = mAdviseListDTOS;
        notifyDataSetChanged();
    }
    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_tab_centent, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        holder.tv_title.setText(mAdviseListDTOS.get(mPosition).getTitle());
        holder.msg_body_tv.setText(mAdviseListDTOS.get(mPosition).getDetail());
        holder.con_content.setOnClickListener(
                new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View view) {
                        if (onTabOnclick != null) {
                            // Prefers the issue text and falls back to the detail when
                            // StringUtils.isEmpty reports the issue empty; for example, an empty
                            // issue with detail "X" yields "X". The string is built only when a
                            // listener is set.
                            String title =StringUtils.isEmpty(mAdviseListDTOS.get(mPosition).getIssue())?mAdviseListDTOS.get(mPosition).getDetail(): mAdviseListDTOS.get(mPosition).getIssue();
                            onTabOnclick.onClick(mPosition,title);
                        }
                    }
                });
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView msg_body_tv;
        public TextView tv_title;
        public ConstraintLayout con_content;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            con_content = itemView.findViewById(R.id.con_content);
            msg_body_tv = itemView.findViewById(R.id.msg_body_tv);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnTabOnclick {
        /**
         * Gives the listener the tapped card's position and the chosen title string.
         */
        void onClick(int position, String title);
    }
}
