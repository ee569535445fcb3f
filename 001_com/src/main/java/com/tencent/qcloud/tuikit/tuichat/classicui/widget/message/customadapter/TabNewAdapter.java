/*
 * Shows a row of IMTabBean tabs, each labelled with its title. setmAdviseListDTOS keeps only beans
 * whose action is "advices", "url" or "sendMsg", and nothing else is shown. Tapping a tab gives
 * the OnTabOnclick listener the tab's position together with the whole filtered list, so the
 * listener can look up the bean. The constructor sets no list, so the adapter shows nothing until
 * setmAdviseListDTOS is called.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.network.bean.IMTabBean;

import java.util.ArrayList;
import java.util.List;

public class TabNewAdapter extends RecyclerView.Adapter<TabNewAdapter.HeaderHolder> {
    private final Context mContext;
    private List<IMTabBean> mAdviseListDTOS;
    private OnTabOnclick onTabOnclick;

    public TabNewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void OnTabOnclick(OnTabOnclick setTabOnclick) {
        this.onTabOnclick = setTabOnclick;
    }


    @Override
    public int getItemCount() {
        return mAdviseListDTOS == null ? 0 : mAdviseListDTOS.size();
    }

    public int getListSize() {
        // Has no null check, so it needs setmAdviseListDTOS to have been called first.
        return mAdviseListDTOS.size();
    }

    public void setmAdviseListDTOS(List<IMTabBean> mAdviseListDTOS) {
        // Builds a new list, so the caller's list is left unchanged and kept beans stay in their
        // order. For example, actions [url, other, sendMsg] give 2 tabs, at positions 0 and 1.
        // getAction must be non-null for each bean.
        List<IMTabBean>mData =new ArrayList<>();
        for (IMTabBean bean:mAdviseListDTOS) {
            if (bean.getAction().equals("advices")||
                    bean.getAction().equals("url")||
                    bean.getAction().equals("sendMsg"))mData.add(bean);
        }
        this.mAdviseListDTOS = mData;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_tab_new, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        holder.msg_body_tv.setText(mAdviseListDTOS.get(mPosition).getTitle());
        holder.msg_body_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onTabOnclick != null) {
                            // The position points into the filtered list passed with it, not into
                            // the list the caller gave to setmAdviseListDTOS.
                            onTabOnclick.onClick(mPosition,mAdviseListDTOS);
                        }
                    }
                });
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView msg_body_tv;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            msg_body_tv = itemView.findViewById(R.id.msg_body_tv);
        }
    }

    public interface OnTabOnclick {
        void onClick(int position, List<IMTabBean> mData);
    }
}
