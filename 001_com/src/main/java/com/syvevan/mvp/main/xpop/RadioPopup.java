/*
 * Shows a PopRadioBean list in a popup attached to an anchor view and passes the tapped row's
 * position to the listener. Each row whose isChe flag is set shows a visible check image.
 * Selection state lives in the beans: the popup only displays it, leaving updates and the adapter
 * refresh to the listener.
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
import com.lxj.xpopup.core.AttachPopupView;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.PopRadioBean;

import java.util.List;

public class RadioPopup extends AttachPopupView {
    /**
     * Static accessor that lets the item click handler reach the enclosing popup's listener.
     */
    public static OnItemChosenListener getListener(RadioPopup popup) {

        return popup.listener;
    }


    private List<PopRadioBean> items;



    private Context context;
    private OnItemChosenListener listener;
    public StringAdapter stringAdapter;

    public interface OnItemChosenListener {
        void cheItem(int position);
    }

    public static class StringAdapter extends BaseQuickAdapter<PopRadioBean, BaseViewHolder> {

        /**
         * Passes the data straight to the base adapter, which supplies the items handed to
         * convert.
         */
        public StringAdapter(int layoutResId, Context mContext, @Nullable List<PopRadioBean> data) {
            super(layoutResId, data);


        }


        @Override
        @SuppressLint("ResourceAsColor")
        public void convert(@NonNull BaseViewHolder helper, PopRadioBean item) {
            helper.setText(R.id.tv_value, item.getName());
            ImageView view =  helper.getView(R.id.image_ische);
            //判断是否被选中
            if(item.isChe()){
                view.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the check's space, so row text stays aligned.
                view.setVisibility(View.INVISIBLE);
            }
        }



    }

    /**
     * Without a list or listener, the popup gets no rows from the shown code and taps report
     * nothing.
     */
    public RadioPopup(@NonNull Context context) {

        super(context);
    }

    /**
     * Stores the list and listener for onCreate, which builds the adapter on first show.
     */
    public RadioPopup(@NonNull Context context, List<PopRadioBean> stringArray, OnItemChosenListener onClickItemListener) {
        super(context);
        this.context = context;
        this.items = stringArray;
        this.listener = onClickItemListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_radio;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each row uses item_pop_raduo_text, which must contain tv_value and image_ische because
        // convert looks up both.
        stringAdapter = new StringAdapter(R.layout.item_pop_raduo_text, context, items);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //view 传出去选择的位置
                if (getListener(RadioPopup.this) != null) {
                    getListener(RadioPopup.this).cheItem(position);
                }

            }
        });
        RecyclerView  v_list_view=   findViewById(R.id.v_list_view);
        v_list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        v_list_view.setAdapter(stringAdapter);
    }
}
