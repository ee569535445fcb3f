/*
 * Draws a row of single-select tabs, each labelled with its SuggestionsDTO type. The selected tab
 * gets a blue background. The selected flag is stored on the beans themselves, which are shared by
 * reference with the caller. Tapping a tab that is not selected first tells the OnTabOnclick
 * listener its position, then moves the selection to that tab and redraws every tab. Tapping the
 * tab that is already selected does nothing.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.network.bean.IMTabBean;

import java.util.List;

public class TabBlueAdapter extends RecyclerView.Adapter<TabBlueAdapter.HeaderHolder> {
    private final Context mContext;
    private List<IMTabBean.SuggestionsDTO> mAdviseListDTOS;
    private OnTabOnclick onTabOnclick;

    @SuppressLint("UseCompatLoadingForDrawables")
    public TabBlueAdapter(Context mContext, List<IMTabBean.SuggestionsDTO> adviseListDTO) {
        this.mContext = mContext;
        this.mAdviseListDTOS = adviseListDTO;
    }

    /**
     * This method, named like the interface, is the setter for the click listener.
     */
    public void OnTabOnclick(OnTabOnclick setTabOnclick) {
        this.onTabOnclick = setTabOnclick;
    }


    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        return mAdviseListDTOS.size();
    }

    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lekai_message_adapter_tab_blue, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        holder.msg_body_tv.setText(mAdviseListDTOS.get(mPosition).getType());
        if (mAdviseListDTOS.get(mPosition).getSelected()) {
            holder.text_frame.setBackgroundResource(R.drawable.message_tab_blue_blue_bg);
        } else {
            // Clearing the background matters because holders are recycled and may still carry the
            // blue drawable.
            holder.text_frame.setBackground(null);
        }
        holder.msg_body_tv.setOnClickListener(
                new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View view) {
                        // Returning early stops repeated callbacks and redraws when the current
                        // tab is tapped again.
                        if (mAdviseListDTOS.get(mPosition).getSelected()) {
                            return;
                        }
                        if (onTabOnclick != null) {
                            // Runs before the flags change, so a listener that reads the list
                            // still sees the old selection.
                            onTabOnclick.onClick(mPosition);
                        }
                        // Clears every flag before setting one, so exactly one tab ends up
                        // selected: with 4 tabs and tab 1 selected, tapping tab 3 leaves only tab
                        // 3 true.
                        for (int i = 0; i < mAdviseListDTOS.size(); i++) {
                            mAdviseListDTOS.get(i).setSelected(false);
                        }

                        mAdviseListDTOS.get(mPosition).setSelected(true);
                        // Redraws every tab, because both the old and the new selected tab need
                        // their background changed.
                        notifyDataSetChanged();
                    }
                });
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView msg_body_tv;
        public LinearLayout text_frame;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            msg_body_tv = itemView.findViewById(R.id.msg_body_tv);
            text_frame = itemView.findViewById(R.id.text_frame);
        }
    }

    public interface OnTabOnclick {
        void onClick(int position);
    }
}
