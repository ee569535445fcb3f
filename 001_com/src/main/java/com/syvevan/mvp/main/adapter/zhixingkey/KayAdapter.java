/*
 * Shows a list of UserKeyCaseBean as one vlayout row holding a horizontally swiping UltraViewPager
 * whose size comes from a width given at construction. setAdData stores the list and refreshes the
 * row. Each bind sizes the host view, replaces its pager and attaches a KeyPagerAdapter. That
 * adapter's item, Sao and visit taps come back through this class's methods to the registered
 * KeyCaseClickListener. Unlike the banner row, this pager neither loops nor auto-scrolls.
 */
package com.syvevan.mvp.main.adapter.zhixingkey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class KayAdapter extends DelegateAdapter.Adapter<KayAdapter.KeyCaseViewHolder> implements KeyPagerAdapter.OnKeyClickListener {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private List<UserKeyCaseBean> items;
    private KeyCaseClickListener clickListener;
    /**
     * Width applied to the pager host and also passed to each KeyPagerAdapter; the host's height
     * is derived from it.
     */
    private int width;
    private String title;


    /**
     * 我的钥匙，钥匙箱小Adapter
     *
     * @param mContext 当前Activity上下文
     * @param mHelper  该布局的LayoutHelper
     */
    public KayAdapter(final Context mContext, final LayoutHelper mHelper,int width) {
        this.context = mContext;
        this.layoutHelper = mHelper;
        this.width=width;
    }

    @Override
    public int getItemCount() {
        // One row for any non-null list, including an empty one, and none before setAdData is
        // called.
        return items == null ? 0 : 1;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull KeyCaseViewHolder holder, int position) {
        // The cast assumes the host sits in a LinearLayout, because its params must be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ultraViewpager.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 345:200 aspect ratio with integer division: width 690 gives 690*200/345 = 400,
        // and width 1000 gives 200000/345 = 579 after truncation.
        layoutParams.height = (layoutParams.width * 200) / 345;
        holder.ultraViewpager.setLayoutParams(layoutParams);
        // The old pager is removed before a new one is added, so rebinding does not stack pagers.
        holder.ultraViewpager.removeAllViews();
        final UltraViewPager ultraViewPager = new UltraViewPager(context);
        holder.ultraViewpager.addView(ultraViewPager);
        initPager(ultraViewPager);
    }

    @NonNull
    @Override
    public KeyCaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_key_item, parent, false);
        return new KeyCaseViewHolder(layoutView);
    }

    /**
     * The indicator is built only for more than one item. The offscreen limit equals the item
     * count, so all pages stay instantiated.
     */
    private void initPager(UltraViewPager ultraViewPager) {
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // The same list reference and width go to the page adapter, which reports clicks back
        // through this class.
        KeyPagerAdapter keyPagerAdapter = new KeyPagerAdapter(context, items,width);
        keyPagerAdapter.setOnClickKeyCase(this);
        ultraViewPager.setAdapter(keyPagerAdapter);
        ultraViewPager.initIndicator();
        ultraViewPager.setHGap(0);
        if (items.size() > 1) {
            ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.parseColor("#FFFFFF"))
                    .setNormalColor(Color.parseColor("#99cccccc"))
                    .setMargin(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
            ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            ultraViewPager.getIndicator().build();
        }
        ultraViewPager.setOffscreenPageLimit(keyPagerAdapter.getCount());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<UserKeyCaseBean> keyCases, String title) {
        this.title = title;
        this.items = keyCases;
        notifyDataSetChanged();
    }

    public void setOnClickKeyCase(KeyCaseClickListener onClickKeyCase) {
        this.clickListener = onClickKeyCase;
    }

    @Override
    public void OnItemClick(UserKeyCaseBean userKeyCaseBean) {
        if (clickListener != null)
            clickListener.OnItemClick(userKeyCaseBean);
    }

    @Override
    public void OnSaoClick(UserKeyCaseBean userKeyCaseBean) {
        if (clickListener != null)
            clickListener.OnSaoClick(userKeyCaseBean);
    }

    @Override
    public void OnVisitClick(UserKeyCaseBean userKeyCaseBean) {
        if (clickListener != null)
            clickListener.OnVisitClick(userKeyCaseBean);
    }

    public static class KeyCaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * LinearLayout that receives a new UltraViewPager on every bind.
         */
        public LinearLayout ultraViewpager;

        public KeyCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ultraViewpager = itemView.findViewById(R.id.ultraViewpager);
        }
    }

    public interface KeyCaseClickListener {
        void OnItemClick(UserKeyCaseBean userKeyCaseBean);

        void OnSaoClick(UserKeyCaseBean userKeyCaseBean);

        void OnVisitClick(UserKeyCaseBean userKeyCaseBean);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
