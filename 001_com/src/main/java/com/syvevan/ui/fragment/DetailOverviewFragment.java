/*
 * Shows a summary of one key and its lock: model, formatted MAC address, battery level, creation
 * date, sender and status. newInstance stores the key as a Parcelable argument, initArgs reads it
 * back, and initViews copies its fields into the bound text views. loadData is empty, so
 * everything on screen comes from the key passed in and nothing is fetched.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.utils.MacUtils;

public class DetailOverviewFragment extends BaseFragment {

    /**
     * Null until initArgs runs. initViews dereferences it and its lock, battery and creation date
     * without checks, so initArgs must have set it first.
     */
    private Key key;

    @BindView(R.id.tv_lock_model)
    TextView mLockModel;
    @BindView(R.id.tv_lock_mac)
    TextView mLockMac;
    @BindView(R.id.tv_lock_battery)
    TextView mBattery;
    @BindView(R.id.tv_created_at)
    TextView mCreatedAt;
    @BindView(R.id.tv_created_by)
    TextView mCreatedBy;
    @BindView(R.id.tv_lock_status)
    TextView mStatus;
    @BindView(R.id.rl_sender)
    RelativeLayout mSender;

    /**
     * The argument name "key" must match the name initArgs reads. Otherwise key stays null and
     * initViews fails.
     */
    public static DetailOverviewFragment newInstance(Key key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", key);
        DetailOverviewFragment fragment = new DetailOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs() {
        key = getArguments().getParcelable("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_overview;
    }

    @Override
    protected void initViews() {
        mLockModel.setText(key.getLock().getModel());
        mLockMac.setText(MacUtils.formatMac(key.getLock().getMacAddress()));
        // A level above zero is shown as a percentage, for example 85 becomes "85%". Zero or a
        // negative value shows the fixed message instead.
        int battery = key.getLock().getBattery().getLevel();
        if (battery > 0) {
            mBattery.setText(battery + "%");
        } else {
            mBattery.setText("该设备不支持电量统计");
        }
        // Keeps only the text before the first space of the creation value. A value with no space
        // is shown whole.
        mCreatedAt.setText(key.getCreatedAt().split(" ")[0]);
        // With no creator, the whole sender row is hidden instead of being left blank.
        if (key.getCreatedBy() != null) {
            mCreatedBy.setText(key.getCreatedBy().getScreenName());
        } else {
            mSender.setVisibility(View.GONE);
        }
        // Status codes 0 through 4 each get a fixed label. Any other code falls into the empty
        // default and leaves mStatus with the layout's text.
        switch (key.getStatus()) {
            case 0:
                mStatus.setText("正常");
                break;
            case 1:
                mStatus.setText("失效");
                break;
            case 2:
                mStatus.setText("冻结");
                break;
            case 3:
                mStatus.setText("锁被重置");
                break;
            case 4:
                mStatus.setText("被管理员删除");
                break;
            default:
        }

    }

    @Override
    protected void loadData() {

    }

}
