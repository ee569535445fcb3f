/*
 * Collects a resident's details for a scanned QR record and submits them as a JSON authentication
 * request. newInstance arguments supply the record id and floor info. The room choice arrives as a
 * QrSubmitAuthenicationBean through EventBus, identity is picked from a popup, and gender from two
 * tappable rows. upUserInfo validates these in order, builds a parameter map and passes it to
 * putQrRecordInfo, which turns it into JSON and opens the success screen when the server accepts
 * it. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so events
 * posted between those two calls reach submitEvent.
 */
package com.syvevan.mvp.qrcodeauthentication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.PopRadioBean;
import com.syvevan.mvp.main.bean.QrSubmitAuthenicationBean;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.main.xpop.RadioPopup;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.qrcodeauthentication.activity.CheFloorActivty;
import com.syvevan.mvp.qrcodeauthentication.activity.SubmitSuccessActivity;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.quamenia.ad.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请认证页面填写住户信息页面
 */

public class UserAuthenicationFragment extends BaseFragment {

    @BindView(R.id.tv_community_name)
    public TextView tv_community_name;
    @BindView(R.id.tv_house)
    public TextView tv_house;
    @BindView(R.id.tv_identity)
    public TextView tv_identity;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_user_id)
    public EditText et_user_id;
    @BindView(R.id.et_message)
    public EditText et_message;
    @BindView(R.id.image_man)
    public ImageView image_man;
    @BindView(R.id.image_girl)
    public ImageView image_girl;
    @BindView(R.id.line_type)
    public LinearLayout line_type;
    @BindView(R.id.line_sex_man)
    public LinearLayout line_sex_man;
    @BindView(R.id.line_sex_girl)
    public LinearLayout line_sex_girl;
    /**
     * Defaults to MALE, so the gender check in upUserInfo passes even if neither row is tapped.
     */
    private String gender = "MALE";
    /**
     * Starts empty; upUserInfo refuses to submit until the popup sets it to OWNER, TENANT or
     * OTHER.
     */
    private String identity = "";

    /**
     * Set only by submitEvent; until an event arrives it is null, which upUserInfo treats as no
     * house chosen.
     */
    private List<QrSubmitAuthenicationBean.RoomListBean> roomList;

    /**
     * 二维码记录id
     */
    private String recordId;
    /**
     * 楼层信息bean
     */
    private QrUserAuthenicationBean floorInfo;
    /**
     * 类型弹窗数据
     */
    private List<PopRadioBean> radioItems;
    /**
     * 身份选择弹窗
     */
    private BasePopupView popupView;

    public UserAuthenicationFragment() {
    }

    /**
     * Stores the record id and the serializable floor info under record_id and floor_info, the
     * keys initData reads back.
     */
    public static UserAuthenicationFragment newInstance(String recordId, QrUserAuthenicationBean floorInfo) {
        Bundle args = new Bundle();
        args.putString("record_id", recordId);
        args.putSerializable("floor_info", floorInfo);
        UserAuthenicationFragment fragment = new UserAuthenicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens CheFloorActivty with the same record id and floor info this screen received.
     */
    @OnClick(R.id.tv_house)
    public void cheHouse() {
        Intent intent = new Intent(mContext, CheFloorActivty.class);
        intent.putExtra("record_id", recordId);
        intent.putExtra("floor_info", floorInfo);
        startActivity(intent);
    }

    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Reads the arguments, warns if the record already has a pending application and shows the
     * community name. It then sets up the gender rows and identity choices. With no arguments,
     * recordId and floorInfo stay null, but the listeners and items are still set up.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            recordId = getArguments().getString("record_id");
            floorInfo = (QrUserAuthenicationBean) getArguments().getSerializable("floor_info");
            // The dialog only warns; submission is still allowed, and a new one replaces the
            // pending application.
            if (floorInfo != null && floorInfo.isIs_exists()) {
                showConfirmDialog("提示", "该二维码已有待审批的申请, 重复提交会覆盖已有申请");
            }
            if (floorInfo != null) {
                tv_community_name.setText(floorInfo.getCommunity().getName());
            }
        }
        initRadioItems();
    }

    /**
     * 初始化身份 弹窗
     */
    private void initRadioItems() {
        onClickCheSex();
        radioItems = new ArrayList<>();
        // Each item pairs the label shown to the user with the value sent to the server; for
        // example 租户 maps to TENANT. All items start unselected.
        radioItems.add(new PopRadioBean("业主", "OWNER", false));
        radioItems.add(new PopRadioBean("租户", "TENANT", false));
        radioItems.add(new PopRadioBean("其他", "OTHER", false));
    }

    /**
     * Builds a new popup on every tap, anchored to the left of line_type. popupView holds the
     * shown instance so the chooser callback can dismiss it.
     */
    @OnClick(R.id.line_type)
    public void lineType() {
        //弹出数据
        RadioPopup popup = new RadioPopup(mContext, radioItems, new RadioPopup.OnItemChosenListener() {
            @Override
            public void cheItem(int cheItme) {
                popupView.dismiss();
                // Clearing every item first keeps a single selection; choosing index 1 leaves only
                // TENANT checked and sets identity to TENANT.
                for (PopRadioBean radioBean : radioItems) {
                    radioBean.setChe(false);
                }
                radioItems.get(cheItme).setChe(true);
                tv_identity.setText(radioItems.get(cheItme).getName());
                identity = radioItems.get(cheItme).getValue();
            }
        });
        popupView = new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .hasNavigationBar(false)
                .atView(line_type)
                .popupPosition(PopupPosition.Left)
                .asCustom(popup)
                .show();
    }

    /**
     * 选中性别
     */
    public void onClickCheSex() {
        // Each row sets gender and swaps the two icons so only the tapped row shows as selected.
        line_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "MALE";
                Glide.with(mContext).load(R.mipmap.che_sex_true).into(image_man);
                Glide.with(mContext).load(R.mipmap.che_sex_false).into(image_girl);
            }
        });

        line_sex_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = "FEMALE";
                Glide.with(mContext).load(R.mipmap.che_sex_true).into(image_girl);
                Glide.with(mContext).load(R.mipmap.che_sex_false).into(image_man);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a flat JSON object in which every value is written as a string via String.valueOf,
     * except room_list. That value already holds JSON text, so it is parsed back and sent as a
     * nested array, giving "room_list":[...] rather than a quoted string.
     */
    public void putQrRecordInfo(final HashMap<String, Object> params) {
        showProgressDialog("加载中...");
        //转json数据
        Gson gson = new Gson();
        JsonObject gsonResult = new JsonObject();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            //room_list 已是json数组，按数组写入
            if (key.equals("room_list")) {
                gsonResult.add(key, gson.fromJson(String.valueOf(params.get(key)), JsonElement.class));
            } else {
                gsonResult.addProperty(key, String.valueOf(params.get(key)));
            }
        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(gsonResult));
        Observable<BaseBean> observable = RetrofitClient.getInstance()
                .buildService(AdApiService.class).putQrRecordInfo(body);

        RetrofitClient.addNetWork(observable, new ResponseObserver<BaseBean>() {
            @Override
            public void onResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    Intent intent = new Intent(mContext, SubmitSuccessActivity.class);
                    // The title comes from the floor info received in the arguments.
                    intent.putExtra("title", floorInfo.getTitle_type_text());
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog(String content) {
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    /**
     * 接收事件分发，接受楼栋房间信息等
     *
     * @param submitAuthenicationBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitEvent(QrSubmitAuthenicationBean submitAuthenicationBean) {
        roomList = submitAuthenicationBean.getRoom_list();
        tv_house.setText(submitAuthenicationBean.getFloorName());
    }

    /**
     * Checks run in this order: rooms, identity, name, gender, an optional ID number that is
     * validated only when filled in, and an optional comment of at most 30 characters. The first
     * failed check shows a toast and stops. The ID number and comment go into params only when
     * they are non-empty.
     */
    @OnClick(R.id.up_user_info)
    public void upUserInfo() {
        //判读上个页面的信息完整度
        if (roomList == null || roomList.size() <= 0) {
            ToastUtils2.showMessage("请选择房屋");
            return;
        }
        if (StringUtils2.isEmpty(identity)) {
            ToastUtils2.showMessage("请选择住户身份");
            return;
        }
        // Writes the chosen identity into every room so each serialized room entry carries it.
        for (int i = 0; i < roomList.size(); i++) {
            roomList.get(i).setIdentity(identity);
        }
        String name = et_name.getText().toString().trim();
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.showMessage("请输入住户姓名");
            return;
        }
        if (StringUtils2.isEmpty(gender)) {
            ToastUtils2.showMessage("请选择住户性别");
            return;
        }
        String id_card_number = et_user_id.getText().toString().trim();
        String comment = et_message.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        if (!StringUtils2.isEmpty(id_card_number)) {
            if (!StringUtils2.personIdValidation(id_card_number)) {
                ToastUtils2.showMessage("请输入合法的身份证号码");
                return;
            }
            params.put("id_card_number", id_card_number);
        }
        if (!StringUtils2.isEmpty(comment)) {
            // The limit counts Java chars of the trimmed text.
            if (comment.length() > 30) {
                ToastUtils2.showMessage("留言最多输入30个字");
                return;
            }
            params.put("comment", comment);
        }
        // The server field here is qr_record_id, while the lookup on the scan screen sends
        // record_id.
        params.put("qr_record_id", recordId);//二维码的id
        params.put("name", name);
        params.put("gender", gender);
        Gson mGson = new Gson();
        // Stored as JSON text; putQrRecordInfo parses it back into an array.
        params.put("room_list", mGson.toJson(roomList));
        //提交用户数据
        putQrRecordInfo(params);
    }

    /**
     * 显示提示对话框
     *
     * @param msg
     */
    private void showConfirmDialog(String title, String msg) {
        // No listeners are given, so pressing 确定 only closes the dialog.
        new XPopup.Builder(mContext)
                .asConfirm(title, msg,
                        null, "确定", null, null, true)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_authenication;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
