/*
 * Confirms a newly added gateway and lets the user give it a name. On creation it shows an
 * information dialog. On finish it either sends the name to GatewayPresenter or, if the name is
 * empty, completes at once. Completion shows a toast, closes the host activity and posts a
 * RefreshListEvent so gateway lists can reload.
 */
package com.syvevan.mvp.gateway.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.GatewayContract;
import com.quamenia.ad.GatewayPresenter;
import com.quamenia.ad.RefreshListEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ToastUtils2;

/**
 * description: 添加网关成功界面
 */
public class GatewayAddSuccessFragment extends BaseFragment implements GatewayContract.GatewayModifyView {
    private String gatewayId;
    private GatewayPresenter presenter;
    @BindView(R.id.et_gateway_name)
    public EditText mGatewayNameView;

    public static GatewayAddSuccessFragment newInstance(String gateway_id) {
        Bundle args = new Bundle();
        args.putString("gateway_id", gateway_id);
        GatewayAddSuccessFragment fragment = new GatewayAddSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gateway_add_success;
    }

    @Override
    public void initViews() {
        // Shown once each time the views are initialised; it is informational only and has no
        // callback.
        new MaterialDialog.Builder(mContext)
                .title("网关添加成功")
                .content("网关可能需要15秒左右连接云端, 连接成功后会有语音提示，然后您可以进行绑定门锁操作")
                .positiveText("知道了")
                .show();
    }

    @Override
    public void initData() {
        // Without arguments, gatewayId stays null.
        if (getArguments() != null) {
            gatewayId = getArguments().getString("gateway_id");
        }
        // The presenter gets this fragment as its view and reports back through
        // showProgressDialog, dismissProgressDialog and modSuccess.
        presenter = new GatewayPresenter(this);
    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.btn_binding_finish)
    public void modGatewayInfo() {
        String name = mGatewayNameView.getText().toString();
        // An empty name skips the presenter call and ends the flow directly through modSuccess.
        if (TextUtils.isEmpty(name)) {
            modSuccess();
        } else {
            presenter.modGatewayInfo(gatewayId, name);
        }
    }

    /**
     * mProgressDialog comes from BaseFragment and is reused for each request.
     */
    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void modSuccess() {
        ToastUtils2.showMessage("网关添加完成");
        mContext.finish();
        // The event is posted after finish() is called, so listeners elsewhere still receive it.
        EventBus.getDefault().post(new RefreshListEvent());
    }

}
