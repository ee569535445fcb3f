/*
 * Shows read-only facts about one key and its lock: model, firmware versions for some models, MAC
 * address, battery, creation date and creator, and status. For one lock type it also lists floors.
 * newInstance stores the key in the arguments, initData reads it back, and initViews fills every
 * view from it in a single pass. No listeners are set and the screen is not refreshed afterwards.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Config;
import com.syvevan.entity.Key;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.MacUtils;

public class DetailOverviewFragment extends BaseFragment {
    @BindView(R.id.tv_lock_model)
    public TextView mLockModel;
    @BindView(R.id.tv_software_version)
    public TextView mSoftwareVersion;
    @BindView(R.id.layout_software_version)
    public View softwareVersion;
    @BindView(R.id.tv_hardware_version)
    public TextView mHardwareVersion;
    @BindView(R.id.layout_hardware_version)
    public View hardwareVersion;
    @BindView(R.id.tv_lock_mac)
    public TextView mLockMac;
    @BindView(R.id.tv_lock_battery)
    public TextView mBattery;
    @BindView(R.id.tv_created_at)
    public TextView mCreatedAt;
    @BindView(R.id.tv_created_by)
    public TextView mCreatedBy;
    @BindView(R.id.tv_lock_status)
    public TextView mStatus;
    @BindView(R.id.rl_sender)
    public RelativeLayout mSender;
    @BindView(R.id.rl_lc_floors)
    public RelativeLayout mLCFloorsLayout;
    @BindView(R.id.tv_lc_floors)
    public TextView mLCFloorsView;
    /**
     * Set in initData and read only in initViews; null until initData has run.
     */
    private Key key;

    public static DetailOverviewFragment newInstance(Key key) {

        Bundle args = new Bundle();
        args.putParcelable("key", key);
        DetailOverviewFragment fragment = new DetailOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_overview;
    }

    @Override
    public void initData() {
        // Requires the fragment to have been made through newInstance; otherwise getArguments
        // returns null and this throws.
        key = getArguments().getParcelable("key");

    }

    @Override
    public void initViews() {
        String model = key.getLock().getModel();
        mLockModel.setText(model);
        // Version rows are filled only for models LockModels accepts. Any exception along the
        // chain, such as a missing feature block or a null version, is caught and logged, and the
        // remaining rows keep their layout default. If the software version works but the hardware
        // one fails, only the software row is shown.
        if (LockModels.isAllInLock(model) || LockModels.isNewNonAllControlledLock(model)) {
            try {
                String softwareVersionText = key.getLock().getFeatures().getLockInfo().getSoftwareVersion();
                mSoftwareVersion.setText(softwareVersionText.toUpperCase());
                softwareVersion.setVisibility(View.VISIBLE);

                String hardwareVersionText = key.getLock().getFeatures().getLockInfo().getHardwareVersion();
                mHardwareVersion.setText(hardwareVersionText.toUpperCase());
                hardwareVersion.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mLockMac.setText(MacUtils.formatMacAddress(key.getLock().getMacAddress()));
        // A level above zero is shown as a percentage, e.g. 85 reads "85%"; zero or a negative
        // level shows the not-supported text.
        int battery = key.getLock().getBattery().getLevel();
        if (battery > 0)
            mBattery.setText(battery + "%");
        else
            mBattery.setText("该设备不支持电量统计");
        // Keeps only the text before the first space, so a date followed by a time shows just the
        // date; a value with no space is shown whole.
        mCreatedAt.setText(key.getCreatedAt().split(" ")[0]);
        // With no creator the whole sender row is hidden rather than left blank.
        if (key.getCreatedBy() != null)
            mCreatedBy.setText(key.getCreatedBy().getScreenName());
        else
            mSender.setVisibility(View.GONE);

        // Statuses 0 to 4 map to fixed labels; any other value leaves whatever text the layout
        // set.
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
        }

        // Comparing the string form makes the test hold whether getType returns a number or a
        // String.
        if ("4".equals(String.valueOf(key.getLock().getType()))) {
            mLCFloorsLayout.setVisibility(View.VISIBLE);
            // No ec block or no floor list shows "无", and 64 or more floors show "通卡". Fewer
            // floors are joined by single spaces, so floors named 1F and 2F read "1F 2F". An empty
            // list takes the join path and shows empty text.
            if (key.getConfig().getEc() == null || key.getConfig().getEc().getFloors() == null) {
                mLCFloorsView.setText("无");
            } else {
                if (key.getConfig().getEc().getFloors().size() >= 64) {
                    mLCFloorsView.setText("通卡");
                } else {
                    StringBuilder floors = new StringBuilder();
                    for (Config.Floor floor : key.getConfig().getEc().getFloors()) {
                        floors.append(floor.getName()).append(" ");
                    }
                    // drop the trailing separator, if any floor was appended
                    if (floors.length() > 0)
                        floors.deleteCharAt(floors.length() - 1);
                    mLCFloorsView.setText(floors.toString());
                }
            }
        }


    }

    @Override
    public void initListeners() {


    }
}
