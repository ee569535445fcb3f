/*
 * Shows the key-case list as one vlayout row with a swiping pager, a title line and an
 * open-key-problem link. setAdData stores the list and title, then refreshes the row. Each bind
 * shows or hides the title, sizes the host to a 345:200 ratio, replaces its UltraViewPager with
 * one backed by KeyCasePagerAdapter, and wires up the link. Item, Sao and visit taps from the page
 * adapter, and the link tap, all reach the single KeyCaseActionListener set with
 * setOnClickKeyCase.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class KayCaseAdapter extends DelegateAdapter.Adapter<KayCaseAdapter.KeyCaseViewHolder>
        implements KeyCasePagerAdapter.OnKeyCaseClickListener {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private List<UserKeyCaseBean> items;
    private KeyCaseActionListener clickListener;
    private int width;
    /**
     * Set only by setAdData; an empty string hides the title view.
     */
    private String title;


    /**
     * 我的钥匙，钥匙箱小Adapter
     *
     * @param mContext 当前Activity上下文
     * @param mHelper  该布局的LayoutHelper
     */
    public KayCaseAdapter(final Context mContext, final LayoutHelper mHelper, int width) {
        this.context = mContext;
        this.layoutHelper = mHelper;
        this.width = width;
    }

    /**
     * Static accessor that the link's click handler uses to read the listener at tap time rather
     * than at bind time.
     */
    public static KeyCaseActionListener getListener(KayCaseAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : 1;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull KeyCaseViewHolder holder, int position) {
        // Only the exact empty string hides the title; a null title does not equal "", so the view
        // is made visible and given null.
        if ("".equals(title)) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(title);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ultraViewpager.getLayoutParams();
        layoutParams.width = width;
        // Integer division keeps the 345:200 ratio: width 1035 gives 1035*200/345 = 600.
        layoutParams.height = (layoutParams.width * 200) / 345;
        holder.ultraViewpager.setLayoutParams(layoutParams);
        holder.ultraViewpager.removeAllViews();
        final UltraViewPager ultraViewPager = new UltraViewPager(context);
        holder.ultraViewpager.addView(ultraViewPager);
        initPager(ultraViewPager);
        // A new click handler replaces the old one on each bind; because it reads the listener
        // when tapped, a listener set after binding still receives the tap.
        holder.tvOpenKeyProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(KayCaseAdapter.this) != null)
                    getListener(KayCaseAdapter.this).OnOpenKeyProblem();
            }
        });
    }

    @NonNull
    @Override
    public KeyCaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_keycase_item, parent, false);
        return new KeyCaseViewHolder(layoutView);
    }

    private void initPager(UltraViewPager ultraViewPager) {
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // The list and width are passed through, and the page adapter calls back into this class
        // via OnKeyCaseClickListener.
        KeyCasePagerAdapter keyCasePagerAdapter = new KeyCasePagerAdapter(context, items, width);
        keyCasePagerAdapter.setOnClickKeyCase(this);
        ultraViewPager.setAdapter(keyCasePagerAdapter);
        ultraViewPager.initIndicator();
        ultraViewPager.setHGap(0);
        // Indicator dots appear only when there is more than one key case.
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
        // The offscreen limit equals the page count, so every page stays instantiated.
        ultraViewPager.setOffscreenPageLimit(keyCasePagerAdapter.getCount());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<UserKeyCaseBean> keyCases, String title) {
        // Both fields are replaced before the refresh, so the next bind sees the new title and
        // list together.
        this.title = title;
        this.items = keyCases;
        notifyDataSetChanged();
    }

    public void setOnClickKeyCase(KeyCaseActionListener onClickKeyCase) {
        this.clickListener = onClickKeyCase;
    }

    /**
     * Adds OnOpenKeyProblem to the page-level callbacks; only the link in this row fires it.
     */
    public interface KeyCaseActionListener {
        void OnItemClick(UserKeyCaseBean keyCase);

        void OnSaoClick(UserKeyCaseBean keyCase);

        void OnVisitClick(UserKeyCaseBean keyCase);

        void OnOpenKeyProblem();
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
        public LinearLayout ultraViewpager;
        /**
         * Hidden when the title is the empty string.
         */
        public TextView tvTitle;
        /**
         * Link whose tap calls OnOpenKeyProblem on the current listener.
         */
        public TextView tvOpenKeyProblem;

        public KeyCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ultraViewpager = itemView.findViewById(R.id.ultraViewpager);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOpenKeyProblem = itemView.findViewById(R.id.tv_open_key_problem);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
