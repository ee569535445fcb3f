/*
 * Hosts one detail screen chosen by the "item" extra, with a matching title and, for most screens,
 * an analytics event. The screen is either a key's overview, users, records or settings, or a list
 * of repairs, complaints or property services. The show* methods move between a list and its
 * detail inside this activity: going forward hides the list and adds a new detail fragment, and
 * going back removes the detail and shows the hidden list again. currentIndex drives
 * onBackPressed. It is saved along with the three selected items, so a recreated activity reopens
 * the same screen. The corp id for the list fragments comes from the key extra, or from the
 * corp_id extra when there is no key.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Complaint;
import com.syvevan.entity.Key;
import com.syvevan.entity.PropertyService;
import com.syvevan.entity.Repair;
import com.syvevan.mvp.key.fragment.DetailFragment;
import com.syvevan.mvp.key.fragment.DetailOverviewFragment;
import com.syvevan.mvp.key.fragment.DetailPasswordFragment;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.mvp.key.fragment.DetailSettingFragment;
import com.syvevan.mvp.key.fragment.DetailUserFragment;
import com.syvevan.ui.fragment.ComplaintDetailFragment;
import com.syvevan.ui.fragment.ComplaintListFragment;
import com.syvevan.ui.fragment.PropertyPhoneFragment;
import com.syvevan.ui.fragment.PropertyServiceDetailFragment;
import com.syvevan.ui.fragment.PropertyServiceFragment;
import com.syvevan.ui.fragment.RepairDetailFragment;
import com.syvevan.ui.fragment.RepairListFragment;
import com.quamenia.ad.EventTracker;

public class DetailChildActivity extends BaseTitleActivity {
    /**
     * Comes from the "key" extra. It may be null when the activity is opened with corp_id instead.
     */
    private Key key;
    /**
     * The selected item of each detail type is kept here so it survives recreation through
     * onSaveInstanceState.
     */
    private Repair repair;
    private Complaint complaint;
    private PropertyService propertyService;

    /**
     * onCreate sets this from the intent extra (which state restore rewrites first); the show*
     * methods change it afterwards.
     */
    private int currentIndex = 0;
    /**
     * The fragment that back handling and the show* methods act on. It is null for items that only
     * set a title.
     */
    private Fragment currentFragment;
    /**
     * The list fragment hidden behind an open detail. When it is null, the show*List methods build
     * a new list from the corp id.
     */
    private Fragment lastFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The restored index is written back into the intent's "item" extra, because the switch
        // below reads only the intent. Example: opened with ITEM_REPAIR, then a repair detail
        // shown, then recreated. The index is now ITEM_REPAIR_DETAIL, and the restored repair goes
        // to RepairDetailFragment.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index");
            repair = savedInstanceState.getParcelable("repair");
            complaint = savedInstanceState.getParcelable("complaint");
            propertyService = savedInstanceState.getParcelable("property_service");
            Intent intent = getIntent();
            intent.putExtra("item", currentIndex);
        }

        Intent intent = getIntent();
        key = intent.getParcelableExtra("key");
        // When a key is present, the corp is read through its lock, so such a key must carry a
        // lock that has a corp.
        String corpId = key != null ? key.getLock().getCorp().getId() : intent.getStringExtra("corp_id");

        int index = intent.getIntExtra("item", 0);
        currentIndex = index;
        switch (index) {
            case DetailFragment.ITEM_OVERVIEW:
                setTitle("概览");
                currentFragment = DetailOverviewFragment.newInstance(key);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_overview_huiju");
                break;
            case DetailFragment.ITEM_USER:
                setTitle("用户");
                currentFragment = DetailUserFragment.newInstance(key);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_user_huiju");
                break;
            case DetailFragment.ITEM_LOCK_RECORD:
                setTitle("开锁记录");
                currentFragment = DetailRecordFragment.newInstance(key);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_unlock_record_huiju");
                break;
            case DetailFragment.ITEM_CODER_RECORD:
                setTitle("密码记录");
                currentFragment = DetailPasswordFragment.newInstance(key);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_pwd_record_huiju");
                break;
            case DetailFragment.ITEM_SETTING:
                setTitle("设置");
                currentFragment = DetailSettingFragment.newInstance(key);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_settings_huiju");
                break;
            // These items only set a title. currentFragment stays null, so the check below returns
            // before any transaction.
            case DetailFragment.ITEM_CHARGE:
                setTitle("物业费");
                break;
            case DetailFragment.ITEM_SNS:
                setTitle("社区");
                break;
            case DetailFragment.ITEM_REPAIR:
                setTitle("报修");
                currentFragment = RepairListFragment.newInstance(corpId);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_repair_huiju");
                break;
            // On a first launch without saved state, repair is still null at this point.
            case DetailFragment.ITEM_REPAIR_DETAIL:
                setTitle("报修详情");
                currentFragment = RepairDetailFragment.newInstance(repair);
                break;
            case DetailFragment.ITEM_SHOP:
                setTitle("商城");
                break;
            case DetailFragment.ITEM_PHONE:
                setTitle("物业电话");
                currentFragment = PropertyPhoneFragment.newInstance(corpId);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_property_phone_huiju");
                break;
            case DetailFragment.ITEM_COMPLAINT:
                setTitle("投诉");
                currentFragment = ComplaintListFragment.newInstance(corpId);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_complaint_huiju");
                break;
            case DetailFragment.ITEM_COMPLAINT_DETAIL:
                setTitle("投诉详情");
                currentFragment = ComplaintDetailFragment.newInstance(complaint);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_complaint_huiju");
                break;
            case DetailFragment.ITEM_SERVICE:
                setTitle("物业服务");
                currentFragment = PropertyServiceFragment.newInstance(corpId);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_property_service_huiju");
                break;
            case DetailFragment.ITEM_SERVICE_DETAIL:
                setTitle("物业服务");
                currentFragment = PropertyServiceDetailFragment.newInstance(propertyService);
                // 添加事件追踪
                EventTracker.getInstance().burialPoint(this, "app_check_property_service_huiju");
                break;
            // An unknown index closes the activity without showing anything.
            default:
                finish();
                return;
        }

        if (currentFragment == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace is used rather than add, so any fragment already in the container is swapped
        // out.
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index and the three items are saved, not lastFragment. After recreation, going
        // back from a detail therefore builds a fresh list from the corp id.
        outState.putInt("index", currentIndex);
        outState.putParcelable("repair", repair);
        outState.putParcelable("complaint", complaint);
        outState.putParcelable("property_service", propertyService);
    }

    @Override
    public void onBackPressed() {
        // Back from a detail returns to its list inside this activity. From any other screen, a
        // list included, it leaves the activity.
        if (currentIndex == DetailFragment.ITEM_REPAIR_DETAIL) {
            showRepairList();
        } else if (currentIndex == DetailFragment.ITEM_COMPLAINT_DETAIL) {
            showComplaintList();
        } else if (currentIndex == DetailFragment.ITEM_SERVICE_DETAIL) {
            showPropertyServiceList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示投诉列表
     */
    public void showComplaintList() {
        setTitle("投诉");
        // Once the index is a list value, the next back press leaves the activity.
        currentIndex = DetailFragment.ITEM_COMPLAINT;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        detachCurrentFragment(transaction);

        // The hidden list is reused if one exists. Otherwise a new one is built from the corp id,
        // taken from key or, without key, from the corp_id extra.
        currentFragment = lastFragment;
        if (currentFragment == null) {
            currentFragment = ComplaintListFragment.newInstance(getCorpId());
            transaction.add(R.id.fragment_container, currentFragment);
        } else {
            // The list was only hidden, so it is shown again instead of being re-added, and its
            // state is kept.
            transaction.show(lastFragment);
        }
        transaction.commit();
    }

    /**
     * 显示投诉详情
     */
    public void showComplaintDetail(Complaint complaint) {
        this.complaint = complaint;
        // Remembers the list that is showing so the matching show*List call can bring it back.
        // detachCurrentFragment then only hides it, because it is not a detail fragment.
        lastFragment = currentFragment;

        setTitle("投诉详情");
        currentIndex = DetailFragment.ITEM_COMPLAINT_DETAIL;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Forward moves slide in from the right; the list methods use the reverse pair of
        // animations.
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        detachCurrentFragment(transaction);

        currentFragment = ComplaintDetailFragment.newInstance(complaint);
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    /**
     * 显示物业服务列表
     */
    public void showPropertyServiceList() {
        setTitle("物业服务");
        currentIndex = DetailFragment.ITEM_SERVICE;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        detachCurrentFragment(transaction);

        // Same reuse-or-build flow as showComplaintList, but it builds a PropertyServiceFragment.
        currentFragment = lastFragment;
        if (currentFragment == null) {
            currentFragment = PropertyServiceFragment.newInstance(getCorpId());
            transaction.add(R.id.fragment_container, currentFragment);
        } else {
            transaction.show(lastFragment);
        }
        transaction.commit();
    }

    /**
     * 显示物业服务详情
     */
    public void showPropertyServiceDetail(PropertyService propertyService) {
        this.propertyService = propertyService;
        lastFragment = currentFragment;

        // The title matches the list's title, so only currentIndex tells list and detail apart for
        // back handling.
        setTitle("物业服务");
        currentIndex = DetailFragment.ITEM_SERVICE_DETAIL;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        detachCurrentFragment(transaction);

        // A new detail fragment is built each time, because the previous one was removed rather
        // than hidden.
        currentFragment = PropertyServiceDetailFragment.newInstance(propertyService);
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    /**
     * 显示报修列表
     */
    public void showRepairList() {
        // Same flow as showComplaintList: reuse the hidden repair list or build one from the corp id.
        setTitle("报修");
        currentIndex = DetailFragment.ITEM_REPAIR;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        detachCurrentFragment(transaction);

        currentFragment = lastFragment;
        if (currentFragment == null) {
            currentFragment = RepairListFragment.newInstance(getCorpId());
            transaction.add(R.id.fragment_container, currentFragment);
        } else {
            transaction.show(lastFragment);
        }
        transaction.commit();
    }

    /**
     * 显示报修详情
     */
    public void showRepairDetail(Repair repair) {
        this.repair = repair;
        // Example: a repair list is showing and a repair is tapped. The list is stored and hidden,
        // and the detail is added. A back press then runs showRepairList, which removes the detail
        // and shows the stored list.
        lastFragment = currentFragment;

        setTitle("报修详情");
        currentIndex = DetailFragment.ITEM_REPAIR_DETAIL;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        detachCurrentFragment(transaction);

        currentFragment = RepairDetailFragment.newInstance(repair);
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    /**
     * 移除详情 Fragment，其余的隐藏
     *
     * @param transaction FragmentTransaction
     */
    private void detachCurrentFragment(FragmentTransaction transaction) {
        // Detail fragments are removed and currentFragment is cleared, because each show*Detail
        // call builds a new one. Any other fragment, such as a list, is only hidden so it can be
        // shown again.
        if (currentFragment != null) {
            if (currentFragment instanceof RepairDetailFragment
                    || currentFragment instanceof ComplaintDetailFragment
                    || currentFragment instanceof PropertyServiceDetailFragment) {
                transaction.remove(currentFragment);
                currentFragment = null;
            } else {
                transaction.hide(currentFragment);
            }
        }
    }

    /**
     * Repeats the lookup from onCreate, because corpId there is a local variable.
     */
    private String getCorpId() {
        return key != null ? key.getLock().getCorp().getId() : getIntent().getStringExtra("corp_id");
    }
}
