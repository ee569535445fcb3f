/*
 * Shows a two-tab shopping screen in which each tab hosts a web page fragment loaded from a path
 * under ZkApp.shoppingBaseUrl. Tab taps drive the pager and page changes move the tab indicator
 * back, while swiping between pages is switched off. The fragment registers with EventBus in
 * onCreate so that an ExitCommunityEvent resets the address label and community list, the same
 * reset initData performs. Tapping the share icon first requires a login, then goes through a
 * permission check before the share dialog can open.
 */
package com.syvevan.mvp.zztest.viewpager2;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.UserCommunityBean;
import com.syvevan.mvp.main.fragment.MainH5PageFragment;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.quamenia.ad.ExitCommunityEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ViewPager2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pages in tab order; the adapter hands out these same instances by position instead of
     * building new ones.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.page_credit)
    public ViewPager2 tab_viewpager;
    @BindView(R.id.lin_address)
    public LinearLayout linAddress;
    @BindView(R.id.image_down_icon)
    public ImageView image_down_icon;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.image_share)
    public ImageView image_share;
    /**
     * Reset to an empty list by both initData and exitEvent.
     */
    private List<UserCommunityBean.AllCommunityBean> communities;

    /**
     * 检查权限 分享
     */
    private void checkPermissionsOrShare() {
        // From API 23 storage and other permissions are requested at runtime, so this branch only
        // asks for them and does not open the share dialog; the answer reaches the activity's
        // permission callback tagged with WRITE_READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(mContext, mPermissionList, WRITE_READ_PHONE_STATE);
        } else {//默认都有权限
            // Below API 23 permissions are granted at install time, so the share dialog opens
            // straight away with the app-sharing type.
            Intent intent = new Intent(mContext, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            startActivity(intent);
        }
    }

    /**
     * Request code that identifies this permission request in the result callback.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two_shopping;
    }

    public static ViewPager2Fragment newInstance() {
        Bundle args = new Bundle();
        ViewPager2Fragment fragment = new ViewPager2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // The list must be filled before the adapter is set, because getItemCount reads its size;
        // index 0 and 1 line up with the two tabs added next.
        fragments = new ArrayList<>();
        // One page per tab below: the e-commerce shop, then the nearby shop.
        fragments.add(MainH5PageFragment.newInstance(ZkApp.shoppingBaseUrl + "/mobile/#/pages/index"));
        fragments.add(MainH5PageFragment.newInstance(ZkApp.shoppingBaseUrl + "/near_scsaas/#/pages/index"));
        tablayout.addTab(
                tablayout.newTab()
                        .setText("电商")
        );
        tablayout.addTab(
                tablayout.newTab()
                        .setText("周边")
        );


        // With only two pages a limit of 2 keeps both pages alive once created, so switching tabs
        // does not reload either web page.
        tab_viewpager.setOffscreenPageLimit(2);

        // Built on the host activity, so the pages are managed by the activity's fragment manager
        // and lifecycle rather than this fragment's children.
        tab_viewpager.setAdapter(new FragmentStateAdapter(requireActivity()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

// 点击tablayout跳转到指定的viewpager
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index doubles as the page index, which holds only while tabs and
                // fragments are added in the same order.
                tab_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // viewpaer滑动后 tablayout跟着一起滑动
        tab_viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the indicator and, with the last argument true, also updates which tab is
                // shown as selected.
                tablayout.setScrollPosition(position, 0f, true);
            }
        });


        // Users can no longer swipe pages; setCurrentItem from the tab listener still changes
        // them.
        tab_viewpager.setUserInputEnabled(false);

    }

    /**
     * Delivered on the main thread, so the label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        tvAddress.setText("暂无小区");
        communities = new ArrayList<>();
    }

    @Override
    public void initData() {
        tvAddress.setText("暂无小区");
        communities = new ArrayList<>();
        linAddress.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // Views are routed by id; only the share icon has a case here.
        switch (view.getId()) {
            case R.id.image_share:
                //检查登陆
                if (!ZkApp.isLogin()) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    startActivity(intent);
                    return;
                }
                //检查权限
                checkPermissionsOrShare();
                break;
        }
    }
}
