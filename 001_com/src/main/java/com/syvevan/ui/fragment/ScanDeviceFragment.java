/*
 * Lists nearby Bluetooth locks or gateways found by the shared EdenApi scanner and lets the user
 * bind one as administrator. Found devices are filtered in the found-device listener, kept in two
 * parallel lists and shown through DeviceAdapter, with adapter refreshes for signal changes
 * throttled by the six-second scanRunnable tick. Tapping an entry either connects at once (gateway
 * mode) or asks the server whether binding is allowed before connecting. After connecting, some
 * models go straight to addAdmin, while others first read lock info and run DeviceBindTask; the
 * addAdmin result is then registered on the server through addGateway or addLockAdmin. The flags
 * scanning, refreshPending, bindFinished and bindSucceeded are shared by the listeners, the
 * handler tasks and the teardown in onDestroyView.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.module.Device;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.activity.GatewayAddSuccessActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.ui.adapter.DeviceAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.syvevan.widget.ScanView;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.FoundDeviceEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.StopScanEvent;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Scan-and-bind screen; its mode is fixed by the lock_version argument read in initData, and every
 * posted task runs through the single handler field.
 */
public class ScanDeviceFragment extends BaseFragment {

    @BindView(R.id.rv_add_key)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_scan_lock)
    public TextView mScanLock;
    @BindView(R.id.scan_view)
    public ScanView mScanView;

    /**
     * Obtained from the application in onAttach, so it is set before onStart registers its
     * callbacks and before initViews starts scanning.
     */
    private EdenApi edenApi;

    /**
     * Parallel to deviceList: the entry at index i is the Bluetooth address of deviceList entry i.
     * foundDevice appends to both together and clearAll empties both, so indexOf on this list can
     * be used to index deviceList.
     */
    private List<String> addressList;
    private List<Device> deviceList;
    /**
     * Holds the deviceList instance itself, so any change to deviceList needs notifyDataSetChanged
     * before it shows.
     */
    private DeviceAdapter deviceAdapter;

    /**
     * Created in initData on the calling thread's looper; all timeout, disconnect, refresh and
     * bind tasks are posted to it and removed from it in onDestroyView.
     */
    private Handler handler;

    // 是否正在扫描搜索到的设备
    private boolean scanning = true;
    // 是否刷新数据
    private boolean refreshPending = false;
    // 是否绑定完成
    private boolean bindFinished = false;
    // 是否绑定成功
    private boolean bindSucceeded = false;

    /**
     * Null when the fragment has no arguments, which makes isGatewayVersion return false and the
     * screen run in lock mode.
     */
    private String lockVersion;

    /**
     * 扫描新设备定时器
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks that the next significant signal change may redraw the list, so RSSI-driven
            // refreshes happen at most once per tick instead of on every advertisement.
            refreshPending = true;
            // Reposts itself, so it stays periodic until removed by scanDevice, stopScan or
            // onDestroyView.
            handler.postDelayed(this, 6 * 1000);
        }
    };

    /**
     * 添加管理员超时任务
     */
    private Runnable addAdminTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Fires 12 s after being posted unless onAddAdminCallback removes it first.
            mProgressDialog.dismiss();
            ToastUtils2.showMessage("添加管理员超时，请稍后重试");
        }
    };

    /**
     * 断开连接任务
     */
    private Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
            mProgressDialog.dismiss();
            // After a successful bind the host is finishing, so only the dialog is dismissed;
            // otherwise scanning is stopped and the stale list is dropped.
            if (!bindSucceeded) {
                ToastUtils2.showMessage("蓝牙连接已断开");
                scanning = false;
                clearAll();
            }
        }
    };

    /**
     * The "lock_version" key must match the key read back in initData.
     */
    public static ScanDeviceFragment newInstance(String lockVersion) {
        Bundle args = new Bundle();
        args.putString("lock_version", lockVersion);
        ScanDeviceFragment fragment = new ScanDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isGatewayVersion() {
        // Null and empty both give false; "9" gives true, while a value such as "09" gives false
        // because equals compares exact strings.
        return !TextUtils.isEmpty(lockVersion) && lockVersion.equals("9");
    }

    private void connectDevice(Device device) {
        // In lock mode the dialog is already showing from checkBindingAllowed's onStart, so only
        // its message changes; gateway mode skips that check and must show the dialog here.
        if (isGatewayVersion()) {
            mProgressDialog.setMessage("正在连接网关...");
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage("正在连接设备...");
        }
        // Connection attempt times out after 8 s, and connectError reports the library's
        // description to the user.
        edenApi.connectDeviceWithKeyCheck(device, 8 * 1000L, new OnConnectCallback() {
            @Override
            public void connectError(int errCode, String desc) {
                ToastUtils2.showMessage(desc);
                mProgressDialog.dismiss();
            }

            @Override
            public void connectSuccess(final Device device) {
                String deviceName = device.getBluetoothDevice().getName();
                // Models that are neither all-in nor new non-all-controlled go straight to
                // addAdmin with no lock info. The other two groups first read lock info and bind
                // through DeviceBindTask, which adds the lock_info packet.
                if (!LockModels.isAllInLock(deviceName) && !LockModels.isNewNonAllControlledLock(deviceName)) {
                    if (!device.isBusinessLock()) {
                        // Posted before addAdmin so the timeout is pending when the callback calls
                        // removeCallbacks.
                        handler.postDelayed(addAdminTimeoutTask, 12 * 1000);
                        addAdmin(ZkApp.sSuperUserToken, device, null);
                    } else {
                        mProgressDialog.dismiss();
                        ToastUtils2.showMessage("该设备不支持普通用户绑定");
                    }
                } else {
                    edenApi.getLockInfo(new OnGetLockInfoCallback() {
                        @Override
                        public void onGetLockInfoCallback(int status, String mac, int model, String masterVersion, String slaveVersion, int advFunction) {
                            // Dismissed here even on success because DeviceBindTask shows the
                            // dialog again with its own message.
                            mProgressDialog.dismiss();
                            if (status == 0) {
                                DeviceBindTask task = new DeviceBindTask(model, masterVersion, slaveVersion, advFunction, device);
                                // Posting moves the bind onto the handler's thread instead of
                                // running it inside the library callback.
                                handler.post(task);
                            } else {
                                ToastUtils2.showMessage(status + ":" + mac);
                            }
                        }
                    });
                }
            }
        });
    }

    // 添加网关
    private void addGateway(final Device device, String roomId) {
        // 新增网关参数
        JsonObject params = new JsonObject();
        // roomId comes from the addAdmin callback; Integer.valueOf throws NumberFormatException if
        // it is null or not numeric.
        params.addProperty("open_id", Integer.valueOf(roomId));
        params.addProperty("name", "网关");
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF".
        params.addProperty("mac_address", device.getLockMac().replace(":", ""));
        params.addProperty("model", device.getBluetoothDevice().getName());
        // cipher_id is omitted entirely when the device has none, rather than sent empty.
        if (!TextUtils.isEmpty(device.getCipherId())) {
            params.addProperty("cipher_id", device.getCipherId());
        }
        params.addProperty("protocol_version", device.getProtocolVersion());
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_NEW_GATEWAY)
                .tag(mContext)
                .upJson(params.toString());
        request.execute(new ApiResponseCallback(mContext) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在添加网关...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only HTTP 200 opens the success screen; any other code leaves the user on this
                // screen, and onFinish still closes the dialog.
                if (response.code() == 200) {
                    // Marks the bind as succeeded so a later disconnect does not clear the list.
                    // bindFinished stays false, so FoundDeviceEvent is still posted.
                    bindSucceeded = true;
                    Gateway gateway = new Gson().fromJson(response.body(), Gateway.class);
                    Intent intent = new Intent(mContext, GatewayAddSuccessActivity.class);
                    intent.putExtra("gateway_id", gateway.getId());
                    mContext.startActivity(intent);
                    // Finishing the host activity tears down this fragment, which runs
                    // onDestroyView's cleanup.
                    mContext.finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the dialog never stays up once the request ends.
                mProgressDialog.dismiss();
            }
        });
    }


    // 添加管理员
    private void addAdmin(String slaveKey, final Device device, final JsonObject params) {
        // Shared by the direct path (params null) and DeviceBindTask (params carrying lock info);
        // on success the returned roomID is registered on the server as a gateway or as a lock.
        edenApi.addAdmin(slaveKey, device, new OnAddAdminCallback2() {
            @Override
            public void onAddAdminCallback(int status, String desc, String roomID, String authorizedKey) {
                // Removed first on every outcome, so the timeout toast cannot appear after a real
                // result.
                handler.removeCallbacks(addAdminTimeoutTask);
                if (status == 0) {
                    if (isGatewayVersion()) {
                        addGateway(device, roomID);
                    } else {
                        addLockAdmin(device, roomID, params);
                    }
                } else {
                    ToastUtils2.showMessage(desc);
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    // 添加锁管理员
    private void addLockAdmin(final Device device, String roomId, final JsonObject lockInfoPacket) {
        // 新增设备参数
        JsonObject lockParams = new JsonObject();
        // Same parsing rule as in addGateway: a non-numeric roomId throws before any request is
        // sent.
        lockParams.addProperty("room_id", Integer.valueOf(roomId));
        lockParams.addProperty("name", "未命名");
        if (!TextUtils.isEmpty(device.getCipherId())) {
            lockParams.addProperty("cipher_id", device.getCipherId());
        }
        lockParams.addProperty("for_business", device.isBusinessLock());
        lockParams.addProperty("model", device.getBluetoothDevice().getName());
        lockParams.addProperty("mac_address", device.getLockMac().replace(":", ""));
        // The device's lock version string is sent as an integer type, so it must be numeric.
        lockParams.addProperty("type", Integer.valueOf(device.getLockVersion()));
        lockParams.addProperty("protocol_version", device.getProtocolVersion());
        // 设备功能参数
        JsonObject featuresParams = new JsonObject();
        // Each of the three feature objects always carries "available" and carries "version" only
        // when that feature is present.
        JsonObject passwordJsonObj = new JsonObject();
        JsonObject devicesJsonObj = new JsonObject();
        JsonObject cardJsonObj = new JsonObject();
        passwordJsonObj.addProperty("available", device.getDeviceFeatures().hasPsdFunction);
        if (device.getDeviceFeatures().hasPsdFunction) {
            passwordJsonObj.addProperty("version", device.getDeviceFeatures().psdVersion);
        }
        cardJsonObj.addProperty("available", device.getDeviceFeatures().hasNfcFunction);
        if (device.getDeviceFeatures().hasNfcFunction) {
            cardJsonObj.addProperty("version", device.getDeviceFeatures().nfcVersion);
        }
        devicesJsonObj.addProperty("available", device.getDeviceFeatures().hasGatewayFunction);
        if (device.getDeviceFeatures().hasGatewayFunction) {
            devicesJsonObj.addProperty("version", device.getDeviceFeatures().gatewayVersion);
        }
        featuresParams.add("password", passwordJsonObj);
        featuresParams.add("nfc", cardJsonObj);
        featuresParams.add("gateway", devicesJsonObj);
        // lock_info is present only on the DeviceBindTask path; the direct addAdmin path passes
        // null.
        if (lockInfoPacket != null) {
            featuresParams.add("lock_info", lockInfoPacket);
        }
        lockParams.add("features", featuresParams);

        // 发送创建
        JsonObject finalParams = new JsonObject();
        // Request body has the shape {"lock": {..., "features": {"password", "nfc", "gateway",
        // optional "lock_info"}}}.
        finalParams.add("lock", lockParams);

        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_ADD_ADMIN)
                .tag(mContext)
                .upJson(finalParams.toString());
        request.execute(new ApiResponseCallback(mContext) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Does not call show(); it relies on the dialog still being up from the connect or
                // bind step.
                mProgressDialog.setMessage("正在添加为该锁管理员...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ToastUtils2.showMessage("管理员添加成功");
                    String deviceName = device.getBluetoothDevice().getName();
                    // Only all-in locks continue to the bind-settings screen, which receives the
                    // Device and an INITIALIZATION flag.
                    if (LockModels.isAllInLock(deviceName)) {
                        // bindSucceeded is set before disConnect, so the disconnectTask this
                        // triggers only dismisses the dialog and neither clears the list nor shows
                        // the disconnect toast. bindFinished stops onDestroyView from posting
                        // FoundDeviceEvent.
                        bindFinished = true;
                        bindSucceeded = true;
                        edenApi.disConnect(device);
                        Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                        intent.putExtra("INITIALIZATION", true);
                        intent.putExtra("DEVICE", device);
                        startActivity(intent);
                    }
                    // All other models finish here without setting bindFinished, so FoundDeviceEvent
                    // is still posted when the view is destroyed.
                    mContext.finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Uses request code 1; initViews starts scanning right after calling this, without waiting for
     * the user's answer.
     */
    private void requestLocationPermission() {
        // 6.0以下版本因为不需要系统授权所以也不需要解释系统授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 第一次进来的时候因为没有该权限所以这里为“!=PackageManager.PERMISSION_GRANTED”
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 无需解释时直接请求系统授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 系统权限授权
                    String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(mContext, perms, 1);

                } else {
                    // When a rationale is due, the reason is shown as a toast and the permission
                    // is requested again at once.
                    ToastUtils2.showMessage("扫描蓝牙设备需要定位权限，请允许授权");
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        }
    }


    // 检测添加设备
    private void checkBindingAllowed(final Device device) {
        // Strips every colon, giving the same MAC form that addLockAdmin and addGateway send.
        String macAddress = device.getLockMac().replaceAll(":", "");

        Map<String, String> addMacParams = new HashMap<>();
        addMacParams.put("mac_address", macAddress);
        // Builds the body with org.json from a one-entry map, unlike the Gson JsonObject bodies
        // used by the other requests.
        JSONObject jsonObject = new JSONObject(addMacParams);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_BINDING_ALLOWED)
                .tag(mContext)
                .upJson(jsonObject);
        request.execute(new ApiResponseCallback(mContext) {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在检测该锁是否允许绑定...");
                // The dialog shown here stays up through connectDevice, which only changes its
                // message in lock mode.
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(response.body());
                    // An empty or JSON null body is reported as a server data error; a body that
                    // is not a JSON object makes getAsJsonObject throw.
                    if (element == null || element.isJsonNull()) {
                        mProgressDialog.dismiss();
                        ToastUtils2.showMessage("服务器返回数据错误");
                    } else {
                        JsonObject object = element.getAsJsonObject();
                        // "allowed" true starts the connection; otherwise "reason" is shown only
                        // when it is non-empty, so a blank reason closes the dialog silently.
                        if (object.get("allowed").getAsBoolean()) {
                            Log.i("ZeroKeyBLE", "ScanDeviceFragment - checkBindingAllowed: 发起连接设备");
                            connectDevice(device);
                        } else {
                            mProgressDialog.dismiss();
                            String reason = object.get("reason").getAsString();
                            if (!TextUtils.isEmpty(reason)) {
                                ToastUtils2.showMessage(reason);
                            }
                        }
                    }

                } else {
                    // Non-200 replies only close the dialog; any message is left to
                    // ApiResponseCallback.
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    // 清除所有数据
    public void clearAll() {
        // Both lists are cleared together to keep their indices paired.
        addressList.clear();
        deviceList.clear();
        deviceAdapter.notifyDataSetChanged();
        // Reset so that a cleared list is not redrawn again until the next scanRunnable tick.
        refreshPending = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The scanner instance is owned by the application and shared; this fragment only sets and
        // clears its listeners.
        edenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onStart but unregistered only here, so the subscription outlives onStop
        // until the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all three tasks keeps delayed timeouts, disconnect handling and refresh ticks
        // from touching views or the dialog after the view is gone.
        handler.removeCallbacks(scanRunnable);
        handler.removeCallbacks(addAdminTimeoutTask);
        handler.removeCallbacks(disconnectTask);
        // Clears only the found-device listener; the disconnect callback set in onStart stays
        // registered with the shared API.
        edenApi.setOnFoundDeviceListener(null);
        // FoundDeviceEvent is posted on every teardown except after an all-in lock bind completes.
        if (!bindFinished) {
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once, and this guard avoids registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 监听设备断开连接
        edenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int type) {
                // A zero delay still queues disconnectTask on the handler, so it runs on the
                // handler's thread rather than the Bluetooth callback thread.
                handler.postDelayed(disconnectTask, 0);
            }
        });

        edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {

            @Override
            public void foundDevice(final Device device) {
                Log.i("ZeroKeyBLE", "ScanDeviceFragment - foundDevice: 发现设备");
                // Results are dropped while scanning is off, for business locks, and when the
                // device's version does not match the mode: gateway mode keeps only lock version
                // "9", lock mode drops "9".
                if (!scanning) {
                    return;
                }
                if (device.isBusinessLock()) {
                    return;
                }
                //是否符合添加网关/锁的条件
                if (isGatewayVersion()) {
                    if (!"9".equals(device.getLockVersion())) {
                        return;
                    }
                } else {
                    if ("9".equals(device.getLockVersion())) {
                        return;
                    }
                }
                // Entries are keyed by the Bluetooth address with colons, not by getLockMac.
                final String mac = device.getBluetoothDevice().getAddress();
                // List changes run on the UI thread, so the adapter and the two lists are only
                // touched from one thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!addressList.contains(mac)) {
                            addressList.add(mac);
                            deviceList.add(device);
                            // Already on the UI thread, so this only queues the refresh as a
                            // separate message.
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Valid for deviceList because both lists are always appended and
                            // cleared together.
                            int index = addressList.indexOf(mac);
                            Device oldDevice = deviceList.get(index);
                            // The stored entry is replaced when the signal moves to another band
                            // or setting mode toggles, even if no redraw follows; the next notify
                            // shows the newest data.
                            if (isRssiChangeSignificant(oldDevice.getRssi(), device.getRssi()) || oldDevice.isSettingMode() != device.isSettingMode()) {
                                deviceList.set(index, device);
                                // Without a pending tick the change is stored but not drawn, so
                                // signal jitter cannot redraw the list on every advertisement.
                                if (refreshPending) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Consuming the flag means at most one such redraw per
                                            // six-second tick.
                                            refreshPending = false;
                                            deviceAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    // 点击事件
    @OnClick(R.id.tv_scan_lock)
    public void scanDevice(TextView textView) {
        // The button toggles: stopping halts both the animation and the scanner, and starting
        // clears old results and resumes the refresh tick.
        if (scanning) {
            scanning = false;
            textView.setText("开始扫描");
            Log.i("ZeroKeyBLE", "ScanDeviceFragment - scanDevice: 停止扫描");
            mScanView.stopScan();
            edenApi.stopScanDevice();
            handler.removeCallbacks(scanRunnable);
        } else {
            scanning = true;
            textView.setText("停止扫描");
            // Clearing before restarting drops devices from the previous scan, so the list is
            // rebuilt from fresh results.
            clearAll();
            Log.i("ZeroKeyBLE", "ScanDeviceFragment - scanDevice: 开始扫描");
            mScanView.startScan();
            edenApi.startScanDevice();
            // The first refresh tick comes 6 s after restarting, matching the interval in
            // scanRunnable.
            handler.postDelayed(scanRunnable, 6 * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopScan(StopScanEvent message) {
        // Handled on the main thread; it changes only the flag, the label and the refresh tick,
        // and foundDevice then ignores results because scanning is false.
        scanning = false;
        mScanLock.setText("重新扫描");
        handler.removeCallbacks(scanRunnable);
    }

    /**
     * 设备绑定任务
     */
    public class DeviceBindTask implements Runnable {

        private int deviceModel;
        private int function;
        private String hardwareVersion;
        private String softwareVersion;
        private Device device;

        /**
         * Parameter order differs from field order: the caller passes masterVersion as
         * hardwareVersion and slaveVersion as softwareVersion.
         */
        private DeviceBindTask(int deviceModel, String hardwareVersion, String softwareVersion, int function, Device device) {
            this.deviceModel = deviceModel;
            this.function = function;
            this.hardwareVersion = hardwareVersion;
            this.softwareVersion = softwareVersion;
            this.device = device;
        }

        @Override
        public void run() {
            JsonObject lockInfoPacket = new JsonObject();
            // Model is zero-padded to four digits, so model 12 becomes "0012"; the fixed locale
            // keeps the digits ASCII.
            lockInfoPacket.addProperty("device_model", String.format(Locale.CHINA, "%04d", deviceModel));
            lockInfoPacket.addProperty("function", function);
            lockInfoPacket.addProperty("hardware_version", hardwareVersion);
            lockInfoPacket.addProperty("software_version", softwareVersion);

            // 发送获封装包
            mProgressDialog.setMessage("正在绑定设备中...");
            mProgressDialog.show();
            // Same 12 s timeout as the direct path, cleared by addAdmin's callback.
            handler.postDelayed(addAdminTimeoutTask, 12 * 1000);
            addAdmin(ZkApp.sSuperUserToken, device, lockInfoPacket);
            // 埋点！
            EventTracker.getInstance().burialPoint(mContext, "app_bind_lock_huiju");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The key matches newInstance; without arguments lockVersion stays null and lock mode
        // applies.
        if (getArguments() != null) {
            lockVersion = getArguments().getString("lock_version");
        }
        // 启动定期刷新
        handler = new Handler();
        // The first tick is scheduled here, so refreshPending becomes true 6 s after setup even
        // before the scan button is used.
        handler.postDelayed(scanRunnable, 6 * 1000);
    }

    @Override
    public void initViews() {
        // The permission request happens before the scan starts, but the scan start later in this
        // method does not depend on its result.
        requestLocationPermission();
        // 进度框不可取消
        mProgressDialog.setCancelable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0f).build();
        mRecyclerView.addItemDecoration(divider);
        // 初始化适配器
        deviceList = new ArrayList<>();
        addressList = new ArrayList<>();
        // The adapter reads the same list the listener mutates, and clicks use
        // deviceList.get(position) with the adapter's position.
        deviceAdapter = new DeviceAdapter(deviceList);
        mRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Gateway mode connects at once, while lock mode asks the server through
                // checkBindingAllowed before connecting.
                if (isGatewayVersion()) {
                    connectDevice(deviceList.get(position));
                } else {
                    checkBindingAllowed(deviceList.get(position));
                }
            }
        });

        // Must run after setAdapter, because the empty view is attached to deviceAdapter and shows
        // while deviceList is empty.
        showEmptyView();
        if (isGatewayVersion()) {
            mScanView.setScanGateway(true);
        }
        mScanView.startScan();
        edenApi.startScanDevice();
        Log.i("ZeroKeyBLE", "ScanDeviceFragment - initViews: 开始扫描");
    }

    /**
     * 是否需要刷新列表
     *
     * @param oldRssi old.rssi
     * @param newRssi new.rssi
     * @return true or false
     */
    private boolean isRssiChangeSignificant(int oldRssi, int newRssi) {
        // Signal bands are [-40, ∞), [-50, -40), [-60, -50), [-75, -60), [-90, -75) and below -90;
        // the result is true only when newRssi falls outside oldRssi's band. Example: old -45 with
        // new -52 gives true, with new -48 gives false; old -95 with new -89 gives true.
        if (oldRssi >= -40) {
            if (newRssi < -40) return true;
        } else if (oldRssi >= -50) {
            if (newRssi < -50 || newRssi >= -40) return true;
        } else if (oldRssi >= -60) {
            if (newRssi < -60 || newRssi >= -50) return true;
        } else if (oldRssi >= -75) {
            if (newRssi < -75 || newRssi >= -60) return true;
        } else if (oldRssi >= -90) {
            if (newRssi < -90 || newRssi >= -75) return true;
        } else {
            if (newRssi >= -90) return true;
        }
        return false;
    }

    private void showEmptyView() {
        // Inflated with no parent, so full-size layout params are set by hand before the view is
        // given to the adapter.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        ImageView ivEmptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = emptyView.findViewById(R.id.tv_empty_button);
        ivEmptyImage.setImageResource(R.drawable.image_empty_key_gray);
        tvEmptyText.setText("没有扫描到设备");
        // The empty page's button is hidden, leaving only the image and the "no device scanned"
        // text.
        tvEmptyButton.setVisibility(View.GONE);
        deviceAdapter.setEmptyView(emptyView);
    }
}
