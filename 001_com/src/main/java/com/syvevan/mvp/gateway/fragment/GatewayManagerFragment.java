/*
 * Shows one gateway's name, formatted MAC address and online state, and lets the user rename or
 * unbind it. The gateway and a device id come in through the arguments; initData reads them and
 * creates the presenter, initViews paints the stored gateway, and initListeners asks the presenter
 * for fresh details. GatewayPresenter reports back through loadGatewayDetails,
 * modGatewayNameSuccess, unbindSuccess and the progress dialog methods. A successful unbind posts
 * GatewayUnboundEvent and closes the host activity.
 */
package com.syvevan.mvp.gateway.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.GatewayContract;
import com.quamenia.ad.GatewayPresenter;
import com.quamenia.ad.GatewayUnboundEvent;

public class GatewayManagerFragment extends BaseFragment implements GatewayContract.GatewayDetailView {

    @BindView(R.id.iv_gateway_status)
    public ImageView mGatewayImage;
    @BindView(R.id.tv_gateway_name)
    public TextView mGatewayName;
    @BindView(R.id.tv_gateway_mac)
    public TextView mGatewayMac;
    @BindView(R.id.tv_gateway_status)
    public TextView mGatewayStatus;

    private GatewayPresenter presenter;
    /**
     * Source for everything initViews draws; it starts as the copy from the arguments and is
     * replaced by loadGatewayDetails.
     */
    private Gateway gateway;

    /**
     * Used only as the first argument of unbindGateway.
     */
    private String deviceId;

    public static GatewayManagerFragment newInstance(String deviceId, Gateway gateway) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putParcelable("gateway", gateway);
        GatewayManagerFragment fragment = new GatewayManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gateway_manager;
    }

    @Override
    public void initListeners() {
        // Fetches details by the id of the gateway from the arguments, so initData must have run
        // first.
        presenter.getGatewayDetails(gateway.getId());
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        // Reads the same "device_id" and "gateway" keys that newInstance writes.
        if (getArguments() != null) {
            deviceId = getArguments().getString("device_id");
            gateway = getArguments().getParcelable("gateway");
        }
        presenter = new GatewayPresenter(this);
    }

    @Override
    public void initViews() {

        // Reads the gateway field, so calling initViews again repaints with whichever gateway is
        // current.
        mGatewayName.setText(gateway.getName());
        mGatewayMac.setText(MacUtils.formatMacAddress(gateway.getMacAddress()));

        // Only status 0 counts as offline; any other value, for example 2, gets image level 1, the
        // "正常工作" label and the online background.
        if (gateway.getStatus() == 0) {
            mGatewayImage.setImageLevel(2);
            mGatewayStatus.setText("离线");
            mGatewayStatus.setBackgroundResource(R.drawable.bg_gateway_outline);
        } else {
            mGatewayImage.setImageLevel(1);
            mGatewayStatus.setText("正常工作");
            mGatewayStatus.setBackgroundResource(R.drawable.bg_gateway_online);
        }
    }

    @Override
    public void loadGatewayDetails(Gateway gateway) {
        // Stores the fetched gateway before repainting, because initViews reads the field.
        this.gateway = gateway;
        initViews();
    }

    @OnClick(R.id.iv_edit_name)
    public void modGatewayName() {
        // The dialog can't be dismissed by tapping outside it; a rename uses the current gateway's
        // id.
        new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_edit_device_name, false)
                .title("修改网关名称")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText editText = dialog.findViewById(R.id.et_new_name);
                        // An empty name is rejected locally with a toast and no request is sent;
                        // whitespace-only text is not empty and is sent.
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            presenter.modGatewayInfo(gateway.getId(), editText.getText().toString());
                        } else {
                            ToastUtils2.showMessage("网关名称不能为空");
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Override
    public void modGatewayNameSuccess(String newName) {
        // Updates only the label; the gateway field keeps the old name until details are fetched
        // again.
        mGatewayName.setText(newName);
        ToastUtils2.showMessage("网关名称修改成功");
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void unbindSuccess() {
        ToastUtils2.showMessage("网关解绑成功");
        // Other subscribers are notified before the activity finishes.
        EventBus.getDefault().post(new GatewayUnboundEvent());
        mContext.finish();
    }

    @OnClick(R.id.tv_unbinding_gateway)
    public void unbinding() {
        // Asks for confirmation first; only the positive button sends the request, with the device
        // id and the gateway id.
        new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .content("解绑网关后将丢失已绑定设备信息，且部分功能需要重新绑定后使用。确定要解除绑定吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.unbindGateway(deviceId, gateway.getId());
                    }
                })
                .negativeText("取消")
                .show();
    }
}
