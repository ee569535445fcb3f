/*
 * Shows a list popup of IsCheKeyTypeBean names and reports the tapped row's position to the
 * supplied listener. Each row shows a check image when the item's isChe flag is set. The popup
 * never changes isChe itself, so the listener must update the items and refresh the public
 * stringAdapter for the check to move.
 */
package com.syvevan.mvp.main.xpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.IsCheKeyTypeBean;

import java.util.List;

public class KeyCaseTypePopup extends PartShadowPopupView {
    /**
     * Static accessor for the listener, used by the item click handler to reach the enclosing
     * popup's field.
     */
    public static OnItemChosenListener getListener(KeyCaseTypePopup popup) {

        return popup.listener;
    }

    private List<IsCheKeyTypeBean> items;

    private Context context;
    private OnItemChosenListener listener;
    public StringAdapter stringAdapter;

    public interface OnItemChosenListener {
        void cheItem(int position);
    }

    public static class StringAdapter extends BaseQuickAdapter<IsCheKeyTypeBean, BaseViewHolder> {
        private Context context;
        private List<IsCheKeyTypeBean> data;

        public StringAdapter(int layoutResId, Context mContext, @Nullable List<IsCheKeyTypeBean> data) {
            super(layoutResId, data);

            this.data = data;
            this.context = mContext;
        }


        @Override
        @SuppressLint("ResourceAsColor")
        public void convert(@NonNull BaseViewHolder helper, IsCheKeyTypeBean item) {
            helper.setText(R.id.tv_value, item.getName());
            ImageView view =  helper.getView(R.id.image_ische);
            //判断是否被选中
            if(item.isChe()){
                view.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the check's space, so names stay aligned
                // whether or not a row is selected.
                view.setVisibility(View.INVISIBLE);
            }
        }



    }

    /**
     * Leaves items and listener null, so the popup gets no rows from the shown code and taps
     * report nothing.
     */
    public KeyCaseTypePopup(@NonNull Context context) {

        super(context);
    }

    /**
     * Only stores the list and listener; the adapter is built from them in onCreate, so they must
     * be set before the popup is first shown.
     */
    public KeyCaseTypePopup(@NonNull Context context, List<IsCheKeyTypeBean> stringArray, OnItemChosenListener onClickItemListener) {
        super(context);
        this.context = context;
        this.items = stringArray;
        this.listener = onClickItemListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_keytype_listview;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The adapter is created when the popup is first built, so stringAdapter stays null before
        // then.
        stringAdapter = new StringAdapter(R.layout.item_text_view, context, items);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //view 传出去选择的位置
                if (getListener(KeyCaseTypePopup.this) != null) {
                    getListener(KeyCaseTypePopup.this).cheItem(position);
                }

            }
        });
        RecyclerView  v_list_view=   findViewById(R.id.v_list_view);
        v_list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        v_list_view.setAdapter(stringAdapter);
    }
}
