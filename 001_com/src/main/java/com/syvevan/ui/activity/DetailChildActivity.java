package com.syvevan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Complaint;
import com.syvevan.entity.Key;
import com.syvevan.entity.PropertyService;
import com.syvevan.entity.Repair;
import com.syvevan.ui.fragment.ComplaintDetailFragment;
import com.syvevan.ui.fragment.ComplaintListFragment;
import com.syvevan.ui.fragment.DetailKeyFragment;
import com.syvevan.ui.fragment.DetailOverviewFragment;
import com.syvevan.ui.fragment.DetailPasswordFragment;
import com.syvevan.ui.fragment.DetailRecordFragment;
import com.syvevan.ui.fragment.DetailSettingFragment;
import com.syvevan.ui.fragment.PropertyPhoneFragment;
import com.syvevan.ui.fragment.PropertyServiceDetailFragment;
import com.syvevan.ui.fragment.PropertyServiceFragment;
import com.syvevan.ui.fragment.RepairDetailFragment;
import com.syvevan.ui.fragment.RepairListFragment;

/**
 * One screen for the key's detail pages, chosen by the "item" extra from 1 to 15. The repair,
 * complaint and property service lists open their detail pages in place, and back returns to the
 * list.
 */
public class DetailChildActivity extends BaseTitleActivity {

    private Fragment currentFragment;
    private Fragment previousFragment;

    /**
     * Holds 9, 13 or 15 while a detail page opened in place is shown, or 8, 12 or 14 after
     * returning to its list. It stays 0 until one of the show methods runs.
     */
    private int currentIndex = 0;

    private Key key;

    private Repair repair;
    private Complaint complaint;
    private PropertyService propertyService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the saved index is written over the "item" extra, so the switch below
        // picks the page for that index. The saved repair, complaint and property service feed
        // pages 9, 13 and 15.
        if (null != savedInstanceState) {
            currentIndex = savedInstanceState.getInt("index");
            repair = savedInstanceState.getParcelable("repair");
            complaint = savedInstanceState.getParcelable("complaint");
            propertyService = savedInstanceState.getParcelable("property_service");
            getIntent().putExtra("item", currentIndex);
        }

        Intent intent = getIntent();
        // The "key" extra and its lock's corp are read before the switch for every item, so they
        // must be present even for pages that never use corpId.
        key = intent.getParcelableExtra("key");
        String corpId = key.getLock().getCorp().getId();

        // Items 6, 7 and 10 only set a title and leave currentFragment null. Any value outside 1
        // to 15, including the default 0, finishes the activity.
        switch (intent.getIntExtra("item", 0)) {
            case 1:
                setTitleText("概览");
                currentFragment = DetailOverviewFragment.newInstance(key);
                break;
            case 2:
                setTitleText("用户");
                currentFragment = DetailKeyFragment.newInstance(key);
                break;
            case 3:
                setTitleText("开锁记录");
                currentFragment = DetailRecordFragment.newInstance(key);
                break;
            case 4:
                setTitleText("密码记录");
                currentFragment = DetailPasswordFragment.newInstance(key);
                break;
            case 5:
                setTitleText("设置");
                currentFragment = DetailSettingFragment.newInstance(key);
                break;
            case 6:
                setTitleText("物业费");
                break;
            case 7:
                setTitleText("社区");
                break;
            case 8:
                setTitleText("报修");
                currentFragment = RepairListFragment.newInstance(corpId);
                break;
            case 9:
                setTitleText("报修详情");
                currentFragment = RepairDetailFragment.newInstance(repair);
                break;
            case 10:
                setTitleText("商城");
                break;
            case 11:
                setTitleText("物业电话");
                currentFragment = PropertyPhoneFragment.newInstance(corpId);
                break;
            case 12:
                setTitleText("投诉");
                currentFragment = ComplaintListFragment.newInstance(corpId);
                break;
            case 13:
                setTitleText("投诉详情");
                currentFragment = ComplaintDetailFragment.newInstance(complaint);
                break;
            case 14:
                setTitleText("物业服务");
                currentFragment = PropertyServiceFragment.newInstance(corpId);
                break;
            case 15:
                setTitleText("物业服务");
                currentFragment = PropertyServiceDetailFragment.newInstance(propertyService);
                break;
            default:
                finish();
                return;
        }

        // Nothing to show for the title-only items, so the container is left untouched.
        if (currentFragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, currentFragment);
        fragmentTransaction.commit();
    }


    /**
     * Back from a repair detail: the detail is removed, and the hidden list is shown again or
     * newly created.
     */
    public void showRepairList() {
        setTitleText("报修");
        currentIndex = 8;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Must come before the hide, add and show calls, because the animations only apply to
        // operations added after it. The list slides in from the left.
        fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);

        hideCurrentFragment(fragmentTransaction);

        // previousFragment is the list hidden when the detail opened. It is null when the detail
        // was the first page, so a new list is built.
        currentFragment = previousFragment;

        if (currentFragment == null) {
            currentFragment = RepairListFragment.newInstance(key.getLock().getCorp().getId());
            fragmentTransaction.add(R.id.fragment_container, currentFragment);
        } else {
            fragmentTransaction.show(currentFragment);
        }

        fragmentTransaction.commit();
    }

    public void showRepairDetail(Repair repair) {
        this.repair = repair;

        // Captured before hideCurrentFragment, because that call sets currentFragment to null when
        // a detail page is current.
        previousFragment = currentFragment;

        setTitleText("报修详情");
        currentIndex = 9;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The detail slides in from the right, the reverse of the list's return animation.
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);

        hideCurrentFragment(fragmentTransaction);

        currentFragment = RepairDetailFragment.newInstance(repair);
        fragmentTransaction.add(R.id.fragment_container, currentFragment);

        fragmentTransaction.commit();
    }


    /**
     * Same return flow as showRepairList, for complaints.
     */
    public void showComplaintList() {
        setTitleText("投诉");
        currentIndex = 12;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);

        hideCurrentFragment(fragmentTransaction);

        currentFragment = previousFragment;

        if (currentFragment == null) {
            currentFragment = ComplaintListFragment.newInstance(key.getLock().getCorp().getId());
            fragmentTransaction.add(R.id.fragment_container, currentFragment);
        } else {
            fragmentTransaction.show(currentFragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * Same flow as showRepairDetail, for complaints; the complaint is kept for
     * onSaveInstanceState.
     */
    public void showComplaintDetail(Complaint complaint) {
        this.complaint = complaint;
        previousFragment = currentFragment;

        setTitleText("投诉详情");
        currentIndex = 13;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);

        hideCurrentFragment(fragmentTransaction);

        currentFragment = ComplaintDetailFragment.newInstance(complaint);
        fragmentTransaction.add(R.id.fragment_container, currentFragment);

        fragmentTransaction.commit();
    }

    /**
     * Same return flow as showRepairList, for property services.
     */
    public void showPropertyServiceList() {
        setTitleText("物业服务");
        currentIndex = 14;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);

        hideCurrentFragment(fragmentTransaction);

        currentFragment = previousFragment;

        if (currentFragment == null) {
            currentFragment = PropertyServiceFragment.newInstance(key.getLock().getCorp().getId());
            fragmentTransaction.add(R.id.fragment_container, currentFragment);
        } else {
            fragmentTransaction.show(currentFragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * Same flow as showRepairDetail, for property services; the item is kept for
     * onSaveInstanceState.
     */
    public void showPropertyServiceDetail(PropertyService propertyService) {
        this.propertyService = propertyService;
        previousFragment = currentFragment;

        setTitleText("物业服务");
        currentIndex = 15;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);

        hideCurrentFragment(fragmentTransaction);

        currentFragment = PropertyServiceDetailFragment.newInstance(propertyService);
        fragmentTransaction.add(R.id.fragment_container, currentFragment);

        fragmentTransaction.commit();
    }


    // Detail pages are removed, list pages are only hidden so they can be shown again
    private void hideCurrentFragment(FragmentTransaction fragmentTransaction) {
        // Nothing is shown yet, for example on the title-only items.
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof RepairDetailFragment
                || currentFragment instanceof ComplaintDetailFragment
                || currentFragment instanceof PropertyServiceDetailFragment) {
            fragmentTransaction.remove(currentFragment);
            currentFragment = null;
        } else {
            fragmentTransaction.hide(currentFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Detail pages opened in place go back to their list instead of closing the activity.
        if (currentIndex == 9) {
            showRepairList();
        } else if (currentIndex == 13) {
            showComplaintList();
        } else if (currentIndex == 15) {
            showPropertyServiceList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("index", currentIndex);
        outState.putParcelable("repair", repair);
        outState.putParcelable("complaint", complaint);
        outState.putParcelable("property_service", propertyService);
    }
}
