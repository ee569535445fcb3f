/*
 * Shows a list popup of communities, colouring the selected row differently, and on a tap switches
 * the stored current community. A tap on the community already held by
 * ZkApp.getIsChelinkAndZhiData is ignored. Any other tap saves the community's name, its access
 * control community ID and its user numbers in default preferences, then passes the position to
 * the listener. A community without access control stores an empty ID and zero numbers, so values
 * from an earlier choice do not linger.
 */
package com.syvevan.mvp.main.xpop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.quamenia.ad.SpUtils;

import java.util.List;

public class ListViewPopup extends PartShadowPopupView {
    /**
     * Static accessor so the anonymous click handler can read the enclosing popup's listener.
     */
    public static OnItemChosenListener getListener(ListViewPopup popup) {

        return popup.listener;
    }

    /**
     * Returns the communities the popup lists.
     */
    public static List<LinkAndZhiCommunityBean> getItems(ListViewPopup popup) {

        return popup.items;
    }

    private List<LinkAndZhiCommunityBean> items;

    private Context context;
    private OnItemChosenListener listener;
    public StringAdapter stringAdapter;

    public interface OnItemChosenListener {
        void cheItem(int position);
    }

    public static class StringAdapter extends BaseQuickAdapter<LinkAndZhiCommunityBean, BaseViewHolder> {
        private Context context;
        private List<LinkAndZhiCommunityBean> data;

        public StringAdapter(int layoutResId, Context mContext, @Nullable List<LinkAndZhiCommunityBean> data) {
            super(layoutResId, data);

            this.data = data;
            this.context = mContext;
        }


        @Override
        @SuppressLint("ResourceAsColor")
        public void convert(@NonNull BaseViewHolder helper, LinkAndZhiCommunityBean item) {
            TextView view =  helper.getView(R.id.tv_value);
            view.setText(item.getName());
            //判断是否被选中
            if(item.isChe()){
                // Selected rows get one colour with setAlpha(200) and other rows another colour
                // with setAlpha(100). setAlpha acts on the drawable just made by
                // setBackgroundColor, so it must follow that call. Both branches set colour and
                // alpha because recycled rows would otherwise keep the other state's background.
                view.setBackgroundColor(Color.parseColor("#ee5858B7"));
                view.getBackground().setAlpha(200);
            }else{
                view.setBackgroundColor(Color.parseColor("#ee43438F"));
                view.getBackground().setAlpha(100);
            }
        }



    }

    public ListViewPopup(@NonNull Context context) {

        super(context);
    }

    /**
     * Only stores the list and listener; onCreate builds the adapter from them on first show, so
     * stringAdapter is null before that.
     */
    public ListViewPopup(@NonNull Context context, List<LinkAndZhiCommunityBean> stringArray, OnItemChosenListener onClickItemListener) {
        super(context);
        this.context = context;
        this.items = stringArray;
        this.listener = onClickItemListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_vlistview;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        stringAdapter = new StringAdapter(R.layout.item_text_view, context, items);
        stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //view 传出去选择的位置
                if (getListener(ListViewPopup.this) != null) {
                    //判断是否被选择了同一个小区
                    if(ZkApp.getIsChelinkAndZhiData()!=null&&ZkApp.getIsChelinkAndZhiData().getId().equals(getItems(ListViewPopup.this).get(position).getId())) {
                        return;
                    }
                    //不是同一个小区，保存小区名称
                    SpUtils.putStringForDefault("CommunityName", getItems(ListViewPopup.this).get(position).getName());
                    //判断该小区是否关联了门禁
                   if(getItems(ListViewPopup.this).get(position).getAccesscontrol()!=null) {
                       SpUtils.putStringForDefault("CommunityID", getItems(ListViewPopup.this).get(position).getAccesscontrol().getZhiCommunityId());
                       SpUtils.putLongForDefault("user_numbers", getItems(ListViewPopup.this).get(position).getAccesscontrol().getZhiNumbers());
                   }else{
                       //没有被关联
                       SpUtils.putStringForDefault("CommunityID","");
                       SpUtils.putLongForDefault("user_numbers",0L);
                   }
                    // The listener runs only after the preferences are written, so it can read the
                    // new values.
                    getListener(ListViewPopup.this).cheItem(position);
                }

            }
        });
        RecyclerView  v_list_view=   findViewById(R.id.v_list_view);
        v_list_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        v_list_view.setAdapter(stringAdapter);
    }
}
