/*
 * A scan screen lists nearby locks and lets the user ask for a key to one of them. When the scan
 * library reports a Bluetooth device while the scan view is running, its MAC address is recorded
 * once and sent to the server. The lock record that comes back is appended to the list. Tapping a
 * row checks the lock's key rules and then either opens ApplyKeyActivity or confirms and posts a
 * key request from here. The scan button toggles scanning, and restarting clears both the results
 * and the set of seen addresses.
 */
package com.syvevan.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.ui.activity.ApplyKeyActivity;
import com.syvevan.ui.adapter.DeviceInfoAdapter;
import com.syvevan.widget.DividerDecoration;
import com.syvevan.widget.ScanNearbyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FindNearbyFragment extends BaseFragment {
    @BindView(R.id.rv_scan_device)
    RecyclerView mDeviceList;
    @BindView(R.id.tv_scan_hint)
    TextView mScanHint;
    @BindView(R.id.finger_view)
    ScanNearbyView mFindNearbyView;

    /**
     * Taken from the application object in initData and used by initListener and onDestroyView, so
     * it must be set before either of them runs.
     */
    private EdenApi edenApi;
    /**
     * Addresses already looked up in this scan; an address is added before its server lookup, so a
     * failed lookup is not retried until clearResults runs.
     */
    private List<String> foundAddresses;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared or appended to,
     * never replaced.
     */
    private List<DeviceInfo> devices;
    private DeviceInfoAdapter adapter;

    public FindNearbyFragment() {
    }

    public static FindNearbyFragment newInstance() {
        Bundle args = new Bundle();
        FindNearbyFragment fragment = new FindNearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_nearby;
    }

    @Override
    protected void initData() {
        edenApi = ((ZkApp) activity.getApplicationContext()).getEdenApi();
    }

    @Override
    protected void initViews() {
        mDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置装饰器
        RecyclerView.ItemDecoration itemDecoration = new DividerDecoration.Builder(activity)
                .setOrientation(RecyclerView.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mDeviceList.addItemDecoration(itemDecoration);

        // Created here rather than in initData because the adapter built just below needs the
        // devices list.
        devices = new ArrayList<>();
        foundAddresses = new ArrayList<>();
        // 添加适配器
        adapter = new DeviceInfoAdapter(devices);
        mDeviceList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Three outcomes: not allowed shows a toast, allowed with isRequestNeeded opens
                // the form screen, and allowed without it sends the request directly after a
                // confirm dialog.
                if (devices.get(position).getGetKeyByScan().isAllowed()) {
                    if (devices.get(position).getGetKeyByScan().isRequestNeeded()) {
                        Intent intent = new Intent(activity, ApplyKeyActivity.class);
                        // The cast means DeviceInfo must implement Parcelable, otherwise this
                        // throws ClassCastException.
                        intent.putExtra("device", (Parcelable) devices.get(position));
                        activity.startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("是否发送钥匙申请？");
                        builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read again when the button is pressed, so the id
                                // sent is whatever row sits at that index at that moment.
                                sendKeyRequest(devices.get(position).getId());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else {
                    ToastUtils.showShort("该锁暂时无法申请钥匙");
                }
            }
        });

        // Scanning starts as soon as the views exist, which is why the found-device listener only
        // has to check isScanning.
        mFindNearbyView.startScan();
    }

    @Override
    protected void initListener() {
        edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                // Devices reported while the view is stopped are ignored, so nothing is added
                // between stopping and restarting.
                if (mFindNearbyView.isScanning()) {
                    String mac = device.getBluetoothDevice().getAddress();
                    // A linear contains over the list is enough to stop the same lock being
                    // fetched and listed twice in one scan.
                    if (!foundAddresses.contains(mac)) {
                        foundAddresses.add(mac);
                        fetchDeviceByMac(mac);
                    }
                }
            }
        });
    }

    private void fetchDeviceByMac(String mac) {
        HashMap params = new HashMap();
        // The server takes the address without separators, so "AA:BB:CC:DD:EE:FF" is sent as
        // "AABBCCDDEEFF".
        params.put("mac_address", mac.replace(":", ""));
        JSONObject jsonObject = new JSONObject(params);

        PostRequest postRequest = OkGo.<String>post(ApiUrls.LOCK_BY_MAC)
                .tag(activity)
                .upJson(jsonObject);

        postRequest.execute(new JsonCallback<String>(activity, false) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response adds a row; any other code leaves the list unchanged even
                // though the address stays marked as seen.
                if (response.code() == 200) {
                    DeviceInfo device = new Gson().fromJson(response.body(), DeviceInfo.class);
                    devices.add(device);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Both lists are cleared together so that a restarted scan can look up and list the same locks
     * again.
     */
    public void clearResults() {
        foundAddresses.clear();
        devices.clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_scan)
    public void onClickFinger(TextView textView) {
        // The text view is a toggle: while scanning, a click stops the scan, and otherwise it
        // clears the old results and starts again.
        if (mFindNearbyView.isScanning()) {
            textView.setText("重新扫描");
            mScanHint.setText("扫描完成，请选择并向管理员申请钥匙");
            mFindNearbyView.stopScan();
        } else {
            clearResults();
            textView.setText("停止扫描");
            mScanHint.setText("正在扫描附近的智能锁，请耐心等待");
            mFindNearbyView.startScan();
        }
    }

    private void sendKeyRequest(String lockId) {
        JsonObject rootObject = new JsonObject();
        // The request body is {"source":"scan","lock_id":<id>}.
        rootObject.addProperty("source", "scan");
        rootObject.addProperty("lock_id", lockId);
        String jsonString = rootObject.toString();

        PostRequest postRequest = OkGo.<String>post(ApiUrls.APPLY_KEY)
                .tag(this)
                .upJson(jsonString);

        postRequest.execute(new JsonCallback<String>(activity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown when the request starts and is dismissed in both onError and
                // onFinish, so it closes whichever path ends the request.
                progressDialog.setMessage("正在发送申请...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // A body that parses to JSON null gets a fixed error toast; otherwise the
                    // server's "message" field is shown as it is.
                    JsonElement rootElement = new JsonParser().parse(response.body());
                    if (rootElement.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }

                    ToastUtils.showShort(rootElement.getAsJsonObject().get("message").getAsString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan API outlives this fragment, so the listener that holds its views goes with them.
        edenApi.setOnFoundDeviceListener(null);
    }
}
