/*
 * Lists the houses in the floor_info extra and lets the user pick one and submit it. Choosing a
 * row flags it as the only chosen one and keeps its name, id and build type; unlike the building
 * and unit screens, no request is sent. Pressing the submit view, which stays visible here, posts
 * a QrSubmitAuthenicationBean on the default EventBus. That bean carries a title built from the
 * incoming title_name and the house name, plus a one-entry room list, and then
 * UserAuthenicationActivty is opened.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.QrSubmitAuthenicationBean;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.qrcodeauthentication.adapter.CheFloorAdapter;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CheHouseActivty extends BaseActivity implements CheFloorAdapter.ItemClickListener {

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

    /**
     * All but titleName are set by itemClick; houseId stays null until a row is chosen, and
     * upUserInfo uses that as its test for no choice.
     */
    private String titleName;
    private String houseName;
    private String houseId;
    private String buildType;

    @Override
    public int setLayoutId() {
        return R.layout.activity_che;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        context = this;
        recordId = getIntent().getStringExtra("record_id");
        Intent intent = getIntent();
        floorInfo = (QrUserAuthenicationBean) intent.getSerializableExtra("floor_info");
        buildData = floorInfo.getBuild_data();
        initProgressDialog();
        initViews();
        initData();
        initEvents();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    private void initViews() {
        // title_name carries the building and unit path built by CheUnitActivty, for example
        // "B1/U2".
        titleName = getIntent().getStringExtra("title_name");


        tv_title.setText("选择房屋");


        // With community "C" and title "B1/U2", the header reads "C/B1/U2".
        tv_community_name.setText(floorInfo.getCommunity().getName() + "/" + titleName);
        rv_floor_info.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CheFloorAdapter(context);
        adapter.setItemOnClick(this);
        rv_floor_info.setAdapter(adapter);
        adapter.setAdData(buildData);
    }

    private void initData() {

    }

    private void initEvents() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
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

        // Same single-choice rule as the other screens: every flag is cleared, the one at
        // mPosition is set, and all rows are redrawn.
        for (int i = 0; i < buildData.size(); i++) {
            buildData.get(i).setChe(false);
        }
        buildData.get(mPosition).setChe(true);
        adapter.notifyDataSetChanged();

        houseName = buildData.get(mPosition).getName();
        houseId = buildData.get(mPosition).getId();
        buildType = buildData.get(mPosition).getBuild_type();

    }

    @OnClick(R.id.up_user_info)
    public void upUserInfo() {
        // Pressing submit before any row is chosen does nothing.
        if (houseId == null) {
            return;
        }
        // Title "B1/U2" and house "H3" give "B1/U2/H3"; the room list holds only the chosen
        // house's id and build type.
        String submitTitle = titleName + "/" + houseName;
        List<QrSubmitAuthenicationBean.RoomListBean> mRoomList = new ArrayList<>();
        mRoomList.add(new QrSubmitAuthenicationBean.RoomListBean(houseId, buildType));
        // The choice travels through EventBus rather than Intent extras, and it is posted before
        // the next screen is started.
        EventBus.getDefault().post(new QrSubmitAuthenicationBean(submitTitle, mRoomList));
        Intent intent = new Intent(context, UserAuthenicationActivty.class);
        startActivity(intent);
    }


}
