/*
 * Collects one typed value per request field and submits them as a key application for one device.
 * initData takes the device from the host activity's intent and keeps its id and field names, and
 * initViews shows one row per field through FieldAdapter. A send-button click gathers the values
 * and hands them to a KeyPresenter, which reports back through the dialog methods of the view
 * interface. initViews depends on requestFields already being set by initData.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.mvp.key.adapter.FieldAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;
import java.util.List;

public class ApplyForKeyFragment extends BaseFragment implements KeyContracts.ApplyForKeyView {
    @BindView(R.id.rv_field_list)
    public RecyclerView mFieldList;

    private FieldAdapter fieldAdapter;

    private KeyContracts.Presenter presenter;
    private String deviceId;
    private List<String> requestFields;

    /**
     * The arguments bundle stays empty; the fragment reads its device from the activity intent
     * instead.
     */
    public static ApplyForKeyFragment newInstance() {

        Bundle args = new Bundle();

        ApplyForKeyFragment fragment = new ApplyForKeyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_key;
    }

    @Override
    public void initData() {
        // Expects a "device" extra with a non-null scan section; if either is missing this throws
        // a NullPointerException.
        DeviceInfo deviceInfo = mContext.getIntent().getParcelableExtra("device");
        deviceId = deviceInfo.getId();
        requestFields = deviceInfo.getGetKeyByScan().getRequestFields();

        presenter = new KeyPresenter(this);
    }

    @Override
    public void initViews() {
        mFieldList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration divider = new RecyclerViewDivider.Builder(mContext).setOrientation(1).setStyle(0).setColorRes(R.color.line_color).setSize(0, 1.0F).build();
        mFieldList.addItemDecoration(divider);

        fieldAdapter = new FieldAdapter(requestFields);
        mFieldList.setAdapter(fieldAdapter);

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.tv_send_button)
    public void sendRequest() {
        HashMap<String, String> requestData = new HashMap<>();
        for (int i = 0; i < fieldAdapter.getData().size(); i++) {
            String input = fieldAdapter.getInput(i);
            if (TextUtils.isEmpty(input)) {
                ToastUtils2.showMessage("请填写您的" + fieldAdapter.getData().get(i));
                requestData.clear();
                break;
            }
            requestData.put(requestFields.get(i), input);
        }
        if (!requestData.isEmpty())
            presenter.applyForKey(deviceId, requestData);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    /**
     * Both dialog methods do nothing when the base class has not created mProgressDialog.
     */
    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }
}
