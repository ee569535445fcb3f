/*
 * Shows a primary face record and a list of attached users, and opens the add or edit form for
 * them. A FaceManagementPresenter created in initData is asked for data on every onResume. It
 * answers through the FaceView callbacks, which fill the detail views and pass the attached rows
 * to the list adapter. The last record received is kept so a tap on the header can edit it, unless
 * that record is under review.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mine.activity.face.AddOrUpdateActivity;
import com.syvevan.mvp.mine.adapter.FaceMannagerAdapter;
import com.syvevan.mvp.mine.bean.UserFaceActtachedInfo;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.FaceManagementPresenter;
import com.quamenia.ad.EventTracker;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the presenter's view callbacks and the adapter's item click listener, so the
 * presenter and the adapter both call back into this instance.
 */
public class FaceManagermentFragment extends BaseFragment implements KeyCaseContract.FaceView, FaceMannagerAdapter.ItemClickListener {
    @BindView(R.id.line_user_face)
    public LinearLayout line_user_face;
    @BindView(R.id.face_icon)
    public ImageView face_icon;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_idcard)
    public TextView tv_idcard;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_house)
    public TextView tv_house;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;


    @BindView(R.id.line_auxiliary)
    public LinearLayout line_auxiliary;

    @BindView(R.id.rv_face_info)
    public RecyclerView rv_face_info;

    @BindView(R.id.tv_face_status)
    public TextView tv_face_status;

    @BindView(R.id.face_status)
    public ImageView face_status;

    private FaceManagementPresenter presenter;
    private FaceMannagerAdapter adapter;

    /**
     * Holds the most recent record from getUserFaceInfoSuccess. It stays null until the first
     * response arrives, and while it is null updateUserFace does nothing.
     */
    private UserFaceInfo userFaceInfo;


    public static FaceManagermentFragment newInstance() {
        Bundle bundle = new Bundle();
        FaceManagermentFragment fragment = new FaceManagermentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_mannagerment;
    }

    @Override
    public void initData() {
        // The presenter exists only after initData. onResume calls it, so initData must have run
        // before the first resume.
        presenter = new FaceManagementPresenter(this);
    }

    @Override
    public void initViews() {
        // Turning nested scrolling off makes the list scroll with its parent instead of on its
        // own.
        rv_face_info.setLayoutManager(new LinearLayoutManager(mContext));
        rv_face_info.setHasFixedSize(true);
        rv_face_info.setNestedScrollingEnabled(false);
        adapter = new FaceMannagerAdapter(mContext);
        // Item taps come back to itemClick.
        adapter.setItemOnClick(this);
        rv_face_info.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent event) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Paired with the burialPointEnd call in onDestroy, which uses the key
        // app_face_manage_mine.
        EventTracker.getInstance().burialPointStart();
    }

    @Override
    public void onDestroy() {
        EventTracker.getInstance().burialPointEnd(mContext, "app_face_manage_mine");

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add or edit form shows fresh data.
        presenter.getFaceHistoryLog();
    }

    @Override
    public void getUserFaceInfoSuccess(UserFaceInfo userFaceInfo) {
        // The field is updated even when the response is null, so a null response also disables
        // the header tap.
        this.userFaceInfo = userFaceInfo;

        if (this.userFaceInfo != null && userFaceInfo.getUser_info() != null) {
            tv_name.setText(userFaceInfo.getUser_info().getName());
            tv_sex.setText(userFaceInfo.getUser_info().getGender_text());
            Glide.with(mContext).load(userFaceInfo.getUser_info().getFace_image()).error(R.mipmap.head_icon).into(face_icon);
            // An empty id number shows a fixed placeholder text instead of a blank field. The
            // comment field below follows the same rule.
            if (!StringUtils2.isEmpty(userFaceInfo.getUser_info().getId_card_number())) {
                tv_idcard.setText(userFaceInfo.getUser_info().getId_card_number());
            } else {
                tv_idcard.setText("尚未填写");
            }

            tv_type.setText(userFaceInfo.getUser_info().getType_text());

            List<UserFaceInfo.UserInfoBean.ResidentListBean> resident_list = userFaceInfo.getUser_info().getResident_list();
            // Joins room names with commas and no trailing comma. Rooms R1 and R2 give "R1,R2", a
            // single room gives "R1", and an empty list gives an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            if (resident_list.size() > 0) {
                for (int i = 0; i < resident_list.size(); i++) {
                    stringBuilder.append(resident_list.get(i).getRoom_full_name());
                    if (i != resident_list.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
            }
            // Room names are shown without the current community's name
            String communityName = SpUtils.getStringForDefault("CommunityName");
            // replace treats the stored name as literal text and strips every occurrence from the
            // joined string.
            tv_house.setText(stringBuilder.toString().replace(communityName, ""));

            if (!StringUtils2.isEmpty(userFaceInfo.getUser_info().getComment())) {
                tv_beizhu.setText(userFaceInfo.getUser_info().getComment());
            } else {
                tv_beizhu.setText("尚未填写");
            }

            // The status picks the badge. REJECT shows one image, PENDING_REVIEW shows another,
            // and any other status hides the badge with GONE so it takes no space.
            if (userFaceInfo.getUser_info().getStatus().equals("REJECT")) {
                face_status.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.ont_pass).into(face_status);
            } else if (userFaceInfo.getUser_info().getStatus().equals("PENDING_REVIEW")) {
                face_status.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.in_review).into(face_status);
            } else {
                face_status.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getUserFaceInfoAttachedSuccess(UserFaceActtachedInfo userFaceActtachedInfo) {
        // The adapter receives the attached users' list as the response returns it.
        List<UserFaceInfo.UserInfoBean> rows = userFaceActtachedInfo.getAttached_user();
        adapter.setAdData(rows);
    }

    /**
     * These two methods let the presenter show and hide the inherited progress dialog around its
     * requests.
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

    @OnClick(R.id.line_auxiliary)
    public void lineAuxiliary() {
        // Opens the form in add-attached-user mode, with no record passed.
        Intent intent = new Intent(mContext, AddOrUpdateActivity.class);
        intent.putExtra("type", AddOrUpdateActivity.ADDUSERFACEINFO_ATTACHED);
        startActivity(intent);
    }

    @OnClick(R.id.line_user_face)
    public void updateUserFace() {
        // Does nothing until a record with user info has arrived.
        if (userFaceInfo == null || userFaceInfo.getUser_info() == null) {
            return;
        }
        // A record under review shows a toast and cannot be edited. Otherwise the form opens in
        // update mode, with the user info passed as the "userFaceInfo" extra.
        if (userFaceInfo.getUser_info().getStatus().equals("PENDING_REVIEW")) {
            ToastUtils2.showMessage("审核中，无法进行修改");
            return;
        }
        Intent intent = new Intent(mContext, AddOrUpdateActivity.class);
        intent.putExtra("userFaceInfo", userFaceInfo.getUser_info());
        intent.putExtra("type", AddOrUpdateActivity.UPDATEUSERFACEINFO);
        startActivity(intent);
    }

    @Override
    public void itemClick(UserFaceInfo.UserInfoBean userFaceInfo) {
        // Same review check as updateUserFace, but for a row of the attached-user list. The form
        // opens in attached-update mode with that row's bean.
        if (userFaceInfo.getStatus().equals("PENDING_REVIEW")) {
            ToastUtils2.showMessage("审核中，无法进行修改");
            return;
        }
        Intent intent = new Intent(mContext, AddOrUpdateActivity.class);
        intent.putExtra("userFaceInfo", userFaceInfo);
        intent.putExtra("type", AddOrUpdateActivity.UPDATEUSERFACEINFO_ATTACHED);
        startActivity(intent);
    }
}
