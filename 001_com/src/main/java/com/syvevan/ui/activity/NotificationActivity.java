/*
 * Switches one container between a notification list and a details view through setTabSelection.
 * That method hides whichever fragments exist, then shows the chosen one, creating it on first
 * use. selectedTab records the visible view, so back from details returns to the list and back
 * from the list falls through to the default handling.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.NotificationDetailsFragment;
import com.syvevan.ui.fragment.NotificationFragment;

public class NotificationActivity extends BaseTitleActivity {

    private Fragment notificationFragment;
    private Fragment detailsFragment;
    private int selectedTab = NOTIFICATION_FRAGMENT;
    /**
     * Lets the first selection, made in onCreate, appear without a slide animation.
     */
    private boolean firstSelection = true;

    public static final int NOTIFICATION_FRAGMENT = 0;
    public static final int NOTIFICATION_DETAILS_FRAGMENT = 1;

    /**
     * 隐藏片段
     *
     * @param transaction fragment事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip fragments that have not been created yet, since each one is made
        // lazily.
        if (notificationFragment != null)
            transaction.hide(notificationFragment);
        if (detailsFragment != null)
            transaction.hide(detailsFragment);
    }

    @Override
    public void onBackPressed() {
        // Any view other than the list counts here, so back always returns to the list first.
        if (selectedTab != NOTIFICATION_FRAGMENT) {
            setTabSelection(NOTIFICATION_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabSelection(NOTIFICATION_FRAGMENT);
    }

    /**
     * 选中tab
     *
     * @param index tab索引
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 添加默认左右滑动画
        if (firstSelection) {
            firstSelection = false;
        } else {
            // For example, moving from details (1) to the list (0) slides in from the left. Every
            // other change, including reselecting the current view, slides in from the right.
            if (index == NOTIFICATION_FRAGMENT && selectedTab != NOTIFICATION_FRAGMENT)
                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
            else
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        }
        // 显示片段前先隐藏所有的已创建的片段
        hideFragments(transaction);
        // 显示需要显示的片段
        switch (index) {
            // An index other than the two constants shows nothing, because everything was already
            // hidden, and it leaves selectedTab unchanged.
            case NOTIFICATION_FRAGMENT:
                setTitle("通知");
                selectedTab = NOTIFICATION_FRAGMENT;
                if (notificationFragment == null) {
                    notificationFragment = NotificationFragment.newInstance();
                    transaction.add(R.id.fragment_container, notificationFragment);
                } else {
                    transaction.show(notificationFragment);
                }
                break;
            case NOTIFICATION_DETAILS_FRAGMENT:
                setTitle("通知详情");
                selectedTab = NOTIFICATION_DETAILS_FRAGMENT;
                if (detailsFragment == null) {
                    detailsFragment = NotificationDetailsFragment.newInstance();
                    transaction.add(R.id.fragment_container, detailsFragment);
                } else {
                    transaction.show(detailsFragment);
                }
                break;
        }
        transaction.commit();
    }
}
