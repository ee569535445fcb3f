/*
 * Lists the buildings carried in the floor_info extra and, when one is chosen, asks the server for
 * that building's record data. itemClick flags the row at mPosition as the only chosen one and
 * keeps its name in titleName. It then sends record_id, build_id and build_type through
 * getQrRecordInfo. A spinner dialog covers the request, and on a successful result CheUnitActivty
 * is started with the same record_id, the building's name as title_name and the returned data as
 * its floor_info.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.qrcodeauthentication.adapter.CheFloorAdapter;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CheFloorActivty extends BaseActivity implements CheFloorAdapter.ItemClickListener {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rv_floor_info)
    public RecyclerView rv_floor_info;
    @BindView(R.id.tv_community_name)
    public TextView tv_community_name;
    @BindView(R.id.up_user_info)
    public TextView up_user_info;

    public ProgressDialog mProgressDialog;

    private CheFloorAdapter adapter;

    private String recordId;
    private QrUserAuthenicationBean floorInfo;
    private List<QrUserAuthenicationBean.BuildDataDTO> buildData;
    private Context context;
    private String titleName;
    /**
     * Holds the subscription of the most recent request, set in onSubscribe; disposing it in
     * onDestroy stops that request's callbacks from starting CheUnitActivty after this screen is
     * gone.
     */
    private Disposable mDisposable;

    /**
     * These accessors read the field at the moment of the call. The title is read when the
     * request is sent, so it belongs to the row whose units are loaded.
     */
    public static Context contextOf(CheFloorActivty activty) {
        return activty.context;
    }

    public static String recordIdOf(CheFloorActivty activty) {
        return activty.recordId;
    }

    public static String titleNameOf(CheFloorActivty activty) {
        return activty.titleName;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_che;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        context = this;
        // record_id is only forwarded: it goes into every request and into the next screen's
        // Intent.
        recordId = getIntent().getStringExtra("record_id");
        Intent intent = getIntent();
        // The floor_info extra must be present and hold a QrUserAuthenicationBean, or the cast or
        // the getBuild_data call fails; its build_data list supplies the rows and is what
        // itemClick indexes into.
        floorInfo = (QrUserAuthenicationBean) intent.getSerializableExtra("floor_info");
        buildData = floorInfo.getBuild_data();
        initProgressDialog();
        initViews();
        initData();
        initEvents();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        // Back can cancel the spinner, but a touch outside it cannot.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    private void initViews() {
        tv_title.setText("选择楼栋");
        tv_community_name.setText(floorInfo.getCommunity().getName());
        rv_floor_info.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CheFloorAdapter(context);
        adapter.setItemOnClick(this);
        rv_floor_info.setAdapter(adapter);
        adapter.setAdData(buildData);
        // The submit view stays hidden on this screen; in this flow only CheHouseActivty leaves it
        // visible.
        up_user_info.setVisibility(View.GONE);
    }

    private void initData() {

    }

    private void initEvents() {

    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getQrRecordInfo(HashMap<String, String> netParams) {
        // Showing the spinner before the call and dismissing it in onFinish keeps it up for the
        // whole request; a result whose isSuccess is false starts nothing and only closes the
        // dialog.
        showProgressDialog("加载中...");
        AdApiService service = RetrofitClient.getInstance().buildService(AdApiService.class);
        final String requestTitleName = titleNameOf(CheFloorActivty.this);
        RetrofitClient.addNetWork(service.getQrRecordInfo(netParams), new ResponseObserver<BaseBean<QrUserAuthenicationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onSuccess(BaseBean<QrUserAuthenicationBean> result) {
                if (result.isSuccess()) {

                    // CheUnitActivty reads record_id and floor_info in onCreate and title_name in
                    // initViews, where it becomes the building part of its header.
                    Intent intent = new Intent(contextOf(CheFloorActivty.this), CheUnitActivty.class);
                    intent.putExtra("record_id", recordIdOf(CheFloorActivty.this));
                    intent.putExtra("title_name", requestTitleName);
                    intent.putExtra("floor_info", result.getData());
                    startActivity(intent);
                }
            }

            // called once the request has ended
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void itemClick(int mPosition) {

        // Clearing every flag before setting the one at mPosition leaves a single chosen row; with
        // 3 rows and mPosition 1 the flags end as false, true, false, and notifyDataSetChanged
        // redraws all rows to show it. mPosition must be a valid index into buildData.
        for (int i = 0; i < buildData.size(); i++) {
            buildData.get(i).setChe(false);
        }
        buildData.get(mPosition).setChe(true);
        adapter.notifyDataSetChanged();

        // Set before getQrRecordInfo is called, because that method picks it up through
        // titleNameOf.
        titleName = buildData.get(mPosition).getName();

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("record_id", recordId);
        param.put("build_id", buildData.get(mPosition).getId());
        param.put("build_type", buildData.get(mPosition).getBuild_type());
        getQrRecordInfo(param);
    }


}
