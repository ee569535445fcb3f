package com.syvevan.widget.addselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamenia.ad.AddressItem;
import com.quamenia.ad.OnAddressItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address level by level: a row of tabs (province, city, district ...) above the list of
 * the current level. Tapping an item names its tab after it and moves on to the next tab; tapping
 * a tab goes back to that level.
 */
public class AddressSelector extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /** One level's tab. */
    public class Tab {
        private final int index;
        private final TextView view;

        Tab(int index) {
            this.index = index;
            view = new TextView(getContext());
            view.setText("请选择");
            view.setPadding(24, 24, 24, 24);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this.index);
                }
            });
        }

        public int getIndex() {
            return index;
        }
    }

    private final LinearLayout tabBar;
    private final LinearLayout list;
    private final List<Tab> tabs = new ArrayList<>();
    private int currentTab;
    private OnAddressItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scroll.addView(list);
        addView(scroll);
    }

    public void setTabAmount(int amount) {
        tabs.clear();
        tabBar.removeAllViews();
        for (int i = 0; i < amount; i++) {
            Tab tab = new Tab(i);
            tabs.add(tab);
            tabBar.addView(tab.view);
            tab.view.setVisibility(i == 0 ? VISIBLE : GONE);
        }
        currentTab = 0;
    }

    public void setOnItemClickListener(OnAddressItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /** Shows the items of the current level. */
    public void setCities(List<? extends AddressItem> cities) {
        list.removeAllViews();
        if (cities == null) {
            return;
        }
        for (final AddressItem city : cities) {
            TextView item = new TextView(getContext());
            item.setText(city.getCityName());
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(city);
                }
            });
            list.addView(item);
        }
    }

    private void itemClick(AddressItem city) {
        int index = currentTab;
        if (index < tabs.size()) {
            tabs.get(index).view.setText(city.getCityName());
            for (int i = index + 1; i < tabs.size(); i++) {
                tabs.get(i).view.setText("请选择");
                tabs.get(i).view.setVisibility(i == index + 1 ? VISIBLE : GONE);
            }
            if (index + 1 < tabs.size()) {
                currentTab = index + 1;
            }
        }
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, index);
        }
    }

    private void selectTab(int index) {
        Tab tab = tabs.get(index);
        boolean reselected = index == currentTab;
        currentTab = index;
        if (onTabSelectedListener != null) {
            if (reselected) {
                onTabSelectedListener.onTabReselected(this, tab);
            } else {
                onTabSelectedListener.onTabSelected(this, tab);
            }
        }
    }
}
