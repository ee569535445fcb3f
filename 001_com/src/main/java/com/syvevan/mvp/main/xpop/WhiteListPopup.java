/*
 * Shows UserFloorBean names in a list popup and hands the tapped row's position to the listener.
 * Rows carry only the name and no selection mark, so the caller decides from the position alone
 * which entry was chosen.
 */
package com.syvevan.mvp.main.xpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserFloorBean;

import java.util.List;

public class WhiteListPopup extends PartShadowPopupView {
    /**
     * Static accessor that lets the item click handler reach the enclosing popup's listener.
     */
    public static OnItemChosenListener getListener(WhiteListPopup whiteListPopup) {

        return whiteListPopup.listener;
    }



    private List<UserFloorBean> items;

    private Context context;
    private OnItemChosenListener listener;
    public StringAdapter stringAdapter;

    public interface OnItemChosenListener {
        void cheItem(int position);
    }

    public static class StringAdapter extends BaseQuickAdapter<UserFloorBean, BaseViewHolder> {
        private Context context;
        private List<UserFloorBean> data;

        public StringAdapter(int layoutResId, Context mContext, @Nullable List<UserFloorBean> data) {
            super(layoutResId, data);

            this.data = data;
            this.context = mContext;
        }


        @Override
        @SuppressLint("ResourceAsColor")
        public void convert(@NonNull BaseViewHolder helper, UserFloorBean item) {

            // Each row shows only the bean's name, in tv_value of item_white_list_view.
            helper.setText(R.id.tv_value, item.getName());

        }



    }

    /**
     * Leaves items and listener null, so the popup gets no rows from the shown code and taps
     * report nothing.
     */
    public WhiteListPopup(@NonNull Context context) {

        super(context);
    }

    /**
     * Stores the list and listener; the adapter is built from them in onCreate, so stringAdapter
     * is null before the popup is first shown.
     */
    public WhiteListPopup(@NonNull Context context, List<UserFloorBean> stringArray, OnItemChosenListener onClickItemListener) {
        super(context);
        this.context = context;
        this.items = stringArray;
        this.listener = onClickItemListener;
    }

    @Override
    public int getImplLayoutId() {

       return R.layout.popup_white_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        stringAdapter = new StringAdapter(R.layout.item_white_list_view, context, items);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //view 传出去选择的位置
                if (getListener(WhiteListPopup.this) != null) {
                    getListener(WhiteListPopup.this).cheItem(position);
                }

            }
        });
        // The list view comes from popup_white_view and is laid out vertically in normal order.
        RecyclerView  v_list_view=   findViewById(R.id.v_list_view);
        v_list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        v_list_view.setAdapter(stringAdapter);


    }
}
