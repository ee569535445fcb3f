/*
 * Shows a visitor QR code for the key case passed in the intent, lets the user pick a floor, and
 * sends the key to a phone number. onCreate sets the title, then initView reads the key case and
 * builds the floor list with loadFloors. It then draws the code and requests a visitor password
 * for the first floor, or for no floor if the list is empty. Choosing a floor in the popup redraws
 * the code and requests the password again. Sending validates the phone, posts an SMS share
 * request and, on success, calls upHistoryLog, which posts an unlock log and finishes the screen.
 */
package com.syvevan.mvp.qrcode.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.GetPassWordsBean;
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.main.xpop.WhiteListPopup;
import com.syvevan.mvp.model.bean.BaseBean;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.ToastUtils2;
import com.lxj.xpopup.XPopup;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.QRCodeUtils2;
import com.quamenia.ad.QrCodeGenerator;
import com.quamenia.ad.EventTracker;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("NonConstantResourceId")
public class QRCodeVisitorActivity extends BaseActivity {
    @BindView(R.id.image_qr)
    public ImageView image_qr;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_beizhu)
    public EditText et_beizhu;
    @BindView(R.id.community_name)
    public TextView community_name;
    @BindView(R.id.tv_floor_name)
    public TextView tv_floor_name;
    @BindView(R.id.tv_visitor_pwd)
    public TextView tv_visitor_pwd;
    @BindView(R.id.tv_time_end)
    public TextView tv_time_end;
    @BindView(R.id.line_premission)
    public LinearLayout linePremission;
    @BindView(R.id.image_floor)
    public ImageView image_floor;

    /**
     * The rendered 600x600 image of qrCodeString; generateQRCode replaces it each time it runs.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Element 2 of the list from getQRCode; tvSendQR sends it as qr_code_string, so it always
     * matches the code on screen.
     */
    private String qrCodeString;
    /**
     * The key case id, sent as case_id when asking for a password and as key_id in the SMS
     * request.
     */
    private String keyId;
    private UserKeyCaseBean keyCase;
    /**
     * Filled by loadFloors and possibly empty; the popup's chosen index points into this same
     * list.
     */
    private List<UserFloorBean> floors;
    /**
     * Assigned only after initView in onCreate, so code that initView reaches cannot use it, while
     * click handlers and callbacks run later and can.
     */
    private Activity activity;
    private QrCodeGenerator qrCodeHelper;
    /**
     * Kept so the popup's item callback can dismiss the popup it belongs to.
     */
    private BasePopupView popupView;
    /**
     * Set to true only when user_floor is non-empty, the key is not a case and its type is not
     * "elevator"; it makes the floor picker do nothing.
     */
    private boolean floorPickerDisabled = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_visitor_qr_code;
    }

    private void initView() {
        // Precondition: the intent must carry a UserKeyCaseBean under "userKeyCaseBean", because
        // loadFloors uses it straight away.
        keyCase = (UserKeyCaseBean) getIntent().getSerializableExtra("userKeyCaseBean");
        // This must run before the size checks below, because it is what assigns floors.
        loadFloors();
        keyId = keyCase.getId();
        // This must be created before the first generateQRCode call, which uses it.
        qrCodeHelper = new QrCodeGenerator();
        // With at least one floor, the first floor becomes the default for the code, the label and
        // the password. With none, the code is built for a null floor, the label shows the key
        // case name and image_floor is hidden.
        if (floors.size() > 0) {
            generateQRCode(floors.get(0));
            tv_floor_name.setText(floors.get(0).getName());
        } else {
            generateQRCode(null);
            tv_floor_name.setText(keyCase.getName());
            image_floor.setVisibility(View.GONE);
        }
        if (floors.size() > 0) {
            // The floor number becomes text by concatenation, so 5 becomes "5". With no floors an
            // empty floor_num is sent.
            updatePassWords(floors.get(0).getNumbers() + "");
        } else {
            updatePassWords("");
        }
    }

    private void loadFloors() {
        String userFloorJson = JSON.toJSONString(keyCase.getUser_floor());
        // Every "=" in the serialized text becomes ":" before parsing, including any "=" inside a
        // name or value.
        userFloorJson = userFloorJson.replaceAll("=", ":");
        // Gives a map whose keys are matched against unit_dict keys and against a key's unit_id,
        // each holding a list of floors.
        Map<String, List<UserFloorBean>> stringMap = QrCodeGenerator.strToObject(userFloorJson);
        floors = new ArrayList<>();
        String unitDictJson = JSON.toJSONString(keyCase.getUnit_dict());
        unitDictJson = unitDictJson.replaceAll("=", ":");
        Map<String, String> unitMap = JSON.parseObject(unitDictJson,
                new TypeReference<Map<String, String>>(){});
        // An empty map leaves floors empty and the picker enabled.
        if (stringMap.size() > 0) {
            // For a case, each user_floor key that also appears in unit_dict adds its floors, with
            // the unit name put directly in front of each floor name. For example, "Block B" and
            // "F3" give "Block BF3". Keys missing from unit_dict are dropped, and the order
            // follows map iteration.
            if (keyCase.getIs_case()) {
                for (Map.Entry<String, List<UserFloorBean>> entry : stringMap.entrySet()) {
                    for (Map.Entry<String, String> entry2 : unitMap.entrySet()) {
                        if (entry.getKey().equals(entry2.getKey())) {
                            List<UserFloorBean> value = entry.getValue();
                            for (int x =0;x<value.size();x++) {
                                value.get(x).setName(entry2.getValue()+value.get(x).getName());
                            }
                            floors.addAll(value);
                        }
                    }
                }
            } else {
                if ("elevator".equals(keyCase.getKey_type())) {
                    // Takes the unit id from the first key, so getKeys must not be empty here.
                    // Only the floors stored under that unit id are kept, and an empty unit id
                    // leaves floors empty.
                    String unit_id = keyCase.getKeys().get(0).getKey_info_dict().getUnit_id();
                    if (!StringUtils2.isEmpty(unit_id)) {
                        for (Map.Entry<String, List<UserFloorBean>> entry : stringMap.entrySet()) {
                            if (unit_id.equals(entry.getKey())) {
                                List<UserFloorBean> value = entry.getValue();
                                floors.addAll(value);
                            }
                        }
                    }
                } else {
                    // For every other key type, floors stays empty and tapping the floor row is
                    // ignored.
                    floorPickerDisabled = true;
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initTitleBar() {
        tv_title.setText("访客钥匙");
        ImageView iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodeVisitorActivity.this.onBackPressed();
            }
        });
        // The community name stored under "CommunityName" is shown with a fixed suffix added.
        String communityName= SpUtils.getStringForDefault("CommunityName");
        community_name.setText(communityName+"小区");
    }

    private void generateQRCode(UserFloorBean userFloorBean) {
        // The duration argument is 15 * 60 * 1000 = 900000 ms, fifteen minutes. The floor may be
        // null. From the returned list, element 1 is shown as the end-time text and element 2 is
        // the code string.
        List<String> qrCode = qrCodeHelper.getQRCode(keyCase, -1, userFloorBean, 15 * 60 * 1000);
        qrCodeString = qrCode.get(2);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_new);
        // The code is drawn at 600x600 with the launcher icon passed as the centre image.
        qrCodeBitmap = QRCodeUtils2.createQRCode(qrCodeString, 600, 600, icon);
        Glide.with(this).load(qrCodeBitmap).skipMemoryCache(false).into(image_qr);
        tv_time_end.setText(qrCode.get(1));
    }


    /**
     * 设置状态栏颜色
     *
     * @param colorId 状态栏颜色值
     * @param darkMode 是否把状态栏文字及图标颜色设置为深色
     */
    private void applyStatusBarColor(@ColorRes int colorId, boolean darkMode) {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(colorId), darkMode);
    }

    public void getPassWords(HashMap<String, String> params) {
        // Builds the JSON body by hand in HashMap iteration order, with a comma after every entry
        // except the last. For example, case_id k1 and floor_num 5 give
        // {"case_id":"k1","floor_num":"5"}. Values go between quotes as they are; the only callers
        // pass the key id and a floor number.
        StringBuilder json = new StringBuilder();
        Set<String> keys = params.keySet();
        int index = 0;
        json.append("{");
        for (String key : keys) {
            json.append("\"");
            json.append(key);
            json.append("\":");
            json.append("\"");
            json.append(params.get(key));
            json.append("\"");
            if (index != keys.size() - 1) {
                json.append(",");
            }
            index++;
        }
        json.append("}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        AdApiService api = RetrofitClient.getInstance().buildService(AdApiService.class);
        ResponseObserver<BaseBean<GetPassWordsBean>> requestCallback = new ResponseObserver<BaseBean<GetPassWordsBean>>() {
            @Override
            public void onResult(BaseBean<GetPassWordsBean> bean) {
                // The latest reply overwrites the password label, which tvSendQR later reads.
                tv_visitor_pwd.setText(bean.getData().getPassword());
            }

            @Override
            public void onDone() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        RetrofitClient.addNetWork(api.getPassWords(body), requestCallback);
    }

    @OnClick(R.id.line_premission)
    public void linePremission() {
        // Stops here when loadFloors turned the picker off.
        if (floorPickerDisabled) return;
        WhiteListPopup whiteListPopup = new WhiteListPopup(activity, floors,
                new WhiteListPopup.OnItemChosenListener() {
                    @Override
                    public void cheItem(int cheItme) {
                        // The popup is dismissed first; then the label, the QR code and the
                        // password are all updated from the same chosen floor.
                        popupView.dismiss();
                        String name = floors.get(cheItme).getName();
                        tv_floor_name.setText(name);
                        showFloorQRCode(QRCodeVisitorActivity.this, floors.get(cheItme));
                        updatePassWords(floors.get(cheItme).getNumbers() + "");
                    }
                }
        );
        // The popup is anchored to the floor row with no shadow. popupView is assigned on show,
        // before any item can be chosen.
        popupView = new XPopup.Builder(activity)
                .hasShadowBg(false)
                .atView(linePremission)
                .asCustom(whiteListPopup)
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        initTitleBar();
        initView();
        // This is set after initView, so activity stays null until the lines above have run.
        activity = this;
        EventTracker.getInstance().burialPoint(activity, "app_send_visitor_key_zhixing");
    }

    /**
     * 发送
     */
    @OnClick(R.id.tv_send)
    public void tvSendQR() {
        String phone = et_phone.getText().toString();
        String userDesc = et_beizhu.getText().toString();
        // The password comes from the label, so it is whatever the last getPassWords reply set
        // there, or the label's text before any reply.
        String visitorPWD = tv_visitor_pwd.getText().toString();
        // An empty phone is rejected before the format check, and each case shows its own message.
        if(TextUtils.isEmpty(phone)){
            ToastUtils2.showMessage("请输入手机号");
            return;
        }
        if (!StringUtils2.checkMobile(phone)) {
            ToastUtils2.showMessage("请输入正确的手机号");
            return;
        }
        JsonObject mulJson = new JsonObject();
        mulJson.addProperty("phone", phone);
        mulJson.addProperty("key_id", keyId);
        mulJson.addProperty("password", visitorPWD);
        mulJson.addProperty("qr_code_string", qrCodeString);
        mulJson.addProperty("key_type", "lekai_community");

        // The request is tagged with this activity. Only a successful reply goes on to
        // upHistoryLog, which itself finishes the screen after its own request succeeds.
        OkGo.<String>post(ApiUrls.HOST + "/1.1/mini-program/share-key/sms/")
                .tag(activity)
                .upJson(mulJson.toString())
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        upHistoryLog();
                    }
                });

    }


    public void upHistoryLog() {
        String comment = et_beizhu.getText().toString().trim();
        String userType = "resident";
        // A key_range of 1 gives "resident"; any other value, for example 2, gives
        // "administrator".
        int key_range = keyCase.getKey_range();
        if (key_range != 1) {
            userType = "administrator";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_type", userType);
        params.put("unlock_type", "VISITOR_ACCESS");
        params.put("unlock_time", System.currentTimeMillis() + "");
        // The comment is trimmed and left out entirely when blank.
        if (!StringUtils2.isEmpty(comment)) {
            params.put("comment", comment);
        }
        StringBuilder json = new StringBuilder();
        Set<String> keys = params.keySet();
        int index = 0;
        json.append("{");
        for (String key : keys) {
            json.append("\"");
            json.append(key);
            json.append("\":");
            // unlock_time is written as a bare number, so with a time of 123 the body would
            // contain "unlock_time":123 with no quotes.
            if ("unlock_time".equals(key)) {
                json.append(params.get(key));
            } else {
                // quoted and escaped, since the comment is free user text
                json.append(JSON.toJSONString(params.get(key)));
            }
            if (index != keys.size() - 1) {
                json.append(",");
            }
            index++;
        }
        json.append("}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        AdApiService api = RetrofitClient.getInstance().buildService(AdApiService.class);
        ResponseObserver<BaseBean> requestCallback = new ResponseObserver<BaseBean>() {
            @Override
            public void onResult(BaseBean bean) {
                // Only a successful log post shows the toast and closes the screen; this is the
                // last step after sending.
                ToastUtils2.showMessage("发送成功");
                finish();
            }

            @Override
            public void onDone() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        RetrofitClient.addNetWork(api.upOpenLog(body), requestCallback);
    }

    /**
     * Sends the key id as case_id with the given floor number; an empty string is used when there
     * are no floors.
     */
    public void updatePassWords(String floorNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("case_id", keyId);
        params.put("floor_num", floorNum);
        getPassWords(params);
    }

    /**
     * Gives code outside this class read access to the private popup.
     */
    public static BasePopupView getPopupView(QRCodeVisitorActivity qrCodeVisitorActivity) {
        return qrCodeVisitorActivity.popupView;
    }


    /**
     * Returns the live floors list itself, untyped.
     */
    public static List getFloors(QRCodeVisitorActivity qrCodeVisitorActivity) {
        return qrCodeVisitorActivity.floors;
    }

    /**
     * Lets the floor popup callback redraw the code for the chosen floor through the private
     * generateQRCode.
     */
    public static void showFloorQRCode(QRCodeVisitorActivity qrCodeVisitorActivity, UserFloorBean userFloorBean) {
        qrCodeVisitorActivity.generateQRCode(userFloorBean);
    }


}
