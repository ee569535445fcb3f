/*
 * Scans for nearby Bluetooth locks and lets the user request a key for one of them. EdenApi
 * reports each device it finds. While ScanNearbyView is scanning, each new MAC address goes once
 * to KeyPresenter, and its answer comes back through loadDeviceInfo and is added to the list.
 * Tapping a row opens ApplyForKeyActivity, asks for confirmation before presenter.applyForKey, or
 * refuses, depending on the lock's scan-key settings. initListeners needs edenApi from initData,
 * and initViews must create the lists before any device is reported.
 */
package com.syvevan.mvp.key.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.mvp.key.activity.ApplyForKeyActivity;
import com.syvevan.mvp.key.adapter.DeviceInfoAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.syvevan.widget.ScanNearbyView;
import com.quamenia.ad.FoundDeviceEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：扫描附近的智能锁并申请钥匙
 */
public class FindNearbyFragment extends BaseFragment implements KeyContracts.FindNearbyView {

    @BindView(R.id.finger_view)
    public ScanNearbyView mFindNearbyView;
    @BindView(R.id.tv_scan_hint)
    public TextView mScanHint;
    @BindView(R.id.rv_scan_device)
    public RecyclerView mDeviceList;
    /**
     * Rows shown in the list; only loadDeviceInfo adds to it and clearAll empties it, and each
     * change reaches the screen through notifyDataSetChanged.
     */
    private List<DeviceInfo> deviceInfos;
    private DeviceInfoAdapter deviceAdapter;
    /**
     * MAC addresses already looked up in the current scan, used to skip repeat reports of the same
     * lock; it is a plain list, so each check walks every entry.
     */
    private List<String> foundAddresses;
    private KeyContracts.Presenter presenter;
    private EdenApi edenApi;

    /**
     * Builds the page shown when the adapter has no rows: the blue key image, a "no device found"
     * text and a hidden button. It needs deviceAdapter, so it must run after the adapter is
     * created.
     */
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_key_blue);
        emptyText.setText("没有扫描到设备");
        emptyButton.setVisibility(View.GONE);
        deviceAdapter.setEmptyView(emptyView);
    }

    public static FindNearbyFragment newInstance() {
        Bundle bundle = new Bundle();
        FindNearbyFragment fragment = new FindNearbyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initListeners() {
        edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(final Device device) {
                // Reports that arrive while the scan view is idle are dropped, so devices seen
                // after stopping never reach the list.
                if (mFindNearbyView.isScanning()) {
                    String mac = device.getBluetoothDevice().getAddress();
                    // Example: a lock reported three times during one scan causes one
                    // getDeviceInfoByMac call, because the second and third reports find its MAC
                    // already stored.
                    if (!foundAddresses.contains(mac)) {
                        foundAddresses.add(mac);
                        presenter.getDeviceInfoByMac(mac);
                    }
                }
            }
        });
    }

    /**
     * Clearing foundAddresses along with the rows resets the duplicate filter, so locks seen in an
     * earlier scan are looked up again on the next one.
     */
    public void clearAll() {
        foundAddresses.clear();
        deviceInfos.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        // The application object must be ZkApp; any other Application class makes this cast throw.
        edenApi = ((ZkApp) mContext.getApplicationContext()).getEdenApi();
        presenter = new KeyPresenter(this);
    }

    @Override
    public void initViews() {
        mDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.b(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mDeviceList.addItemDecoration(divider);
        deviceInfos = new ArrayList<>();
        foundAddresses = new ArrayList<>();
        deviceAdapter = new DeviceInfoAdapter(deviceInfos);
        mDeviceList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // There are three outcomes. If scan requests are allowed and a form is needed,
                // ApplyForKeyActivity opens. If they are allowed without a form, a confirmation
                // dialog sends the request with the lock id only. If they are not allowed, only a
                // toast appears.
                if (deviceInfos.get(position).getGetKeyByScan().isAllowed()) {
                    if (deviceInfos.get(position).getGetKeyByScan().isRequestNeeded()) {
                        Intent intent = new Intent(mContext, ApplyForKeyActivity.class);
                        // DeviceInfo is Parcelable, so it goes in as a Parcelable extra.
                        intent.putExtra("device", deviceInfos.get(position));
                        mContext.startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否发送钥匙申请？");
                        builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.applyForKey(deviceInfos.get(position).getId());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else {
                    ToastUtils2.showMessage("该锁暂时无法申请钥匙");
                }
            }
        });
        initEmptyView();
        // Scanning starts as soon as the views are set up, without a button press.
        mFindNearbyView.startScan();
    }

    @OnClick(R.id.tv_scan)
    public void onClickFinger(TextView view) {
        // The one button toggles the scan. Pressing it while scanning stops the scan and offers a
        // rescan; pressing it while idle wipes old results first, then restarts.
        if (mFindNearbyView.isScanning()) {
            view.setText("重新扫描");
            mScanHint.setText("扫描完成，请选择并向管理员申请钥匙");
            mFindNearbyView.stopScan();
        } else {
            clearAll();
            view.setText("停止扫描");
            mScanHint.setText("正在扫描附近的智能锁，请耐心等待");
            mFindNearbyView.startScan();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_nearby;
    }

    @Override
    public void loadDeviceInfo(DeviceInfo deviceInfo) {
        // A lookup result that arrives before initViews has created the list and adapter is
        // dropped instead of throwing.
        if (deviceInfos != null && deviceAdapter != null) {
            deviceInfos.add(deviceInfo);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshing(boolean state) {

    }

    @Override
    public void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A FoundDeviceEvent goes to EventBus subscribers each time this fragment is destroyed,
        // after the superclass teardown.
        EventBus.getDefault().post(new FoundDeviceEvent());
    }
}
