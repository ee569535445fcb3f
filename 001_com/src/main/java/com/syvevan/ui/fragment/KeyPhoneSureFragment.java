/*
 * Shows a confirmation screen for sending a key to a phone number and submits the key. The key
 * details arrive as a sticky SendKeyEvent. sendKeyEvent stores them in keyInfo, fills the text
 * views, and fetches the recipient's profile through loadUserInfo. The send button posts keyInfo
 * as JSON and closes the host activity once the server reports success. EventBus registration
 * follows the lifecycle: onStart registers the fragment and onDestroy unregisters it.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.callback.JsonCallback;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.SendKeyEvent;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyPhoneSureFragment extends BaseFragment {


    /**
     * KeyPhoneSureFragment_ViewBinding assigns these fields and sets them back to null when it
     * unbinds.
     */
    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhone;
    @BindView(R.id.tv_key_name)
    TextView mKeyName;
    @BindView(R.id.tv_key_role)
    TextView mKeyRole;
    @BindView(R.id.tv_key_valid)
    TextView mKeyValid;
    @BindView(R.id.tv_note)
    TextView mNote;

    /**
     * Assigned only in sendKeyEvent. sendKey serializes whatever value this holds at click time.
     */
    private SendKey keyInfo;

    /**
     * The arguments Bundle is empty because the key data comes through EventBus.
     */
    public static KeyPhoneSureFragment newInstance() {

        Bundle args = new Bundle();

        KeyPhoneSureFragment fragment = new KeyPhoneSureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_phone_sure;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_send_button)
    public void sendKey() {
        String sendKey = new Gson().toJson(keyInfo, SendKey.class);
        // The request is tagged with this fragment, which lets OkGo cancel it by that tag.
        OkGo.<String>post(ApiUrls.sendKeyUrl)
                .tag(this)
                .upJson(sendKey)
                .execute(new JsonCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // progressDialog and activity are inherited. The dialog opens when the
                        // request starts, and onFinish closes it on both success and failure.
                        progressDialog.setMessage("发送钥匙中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is handled here. Any other code leaves the screen
                        // unchanged and shows no message.
                        if (response.code() == 200){
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element.isJsonNull()){
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject result = element.getAsJsonObject();
                            // Expects a boolean success member. If it is true, the activity closes
                            // after the toast. If it is false, the user stays on this screen.
                            if (result.get("success").getAsBoolean()){
                                ToastUtils.showShort("钥匙发送成功");
                                activity.finish();
                            }else {
                                ToastUtils.showShort("钥匙发送失败");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Because delivery is sticky, an event posted before onStart registers this fragment is still
     * delivered at registration. It arrives on the main thread, which the view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendKeyEvent(SendKeyEvent sendKeyEvent) {
        keyInfo = sendKeyEvent.getSendKey();
        loadUserInfo(keyInfo.getPhone());
        mKeyName.setText(keyInfo.getKeyName());
        mKeyRole.setText(keyInfo.getRoleName());
        String begin = keyInfo.getValidBegin();
        String end = keyInfo.getValidEnd();
        // The end value is checked first. An empty end shows a fixed label whatever begin holds.
        // An empty begin shows only the end after a prefix. Otherwise both values appear on two
        // lines: begin 08:00 and end 18:00 give "08:00 至" then "18:00".
        if (TextUtils.isEmpty(end)) {
            mKeyValid.setText("永久");
        } else if (TextUtils.isEmpty(begin)) {
            mKeyValid.setText("至 " + end);
        } else {
            mKeyValid.setText(begin + " 至\n" + end);
        }
        mNote.setText(keyInfo.getNote());
    }


    private void loadUserInfo(String phone) {
        // The request body is a single-member object, for example {"phone":"123"}.
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        OkGo.<String>post(ApiUrls.userInfoUrl)
                .tag(this)
                .upJson(user.toString())
                .execute(new JsonCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("正在获取用户信息...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200){
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = element.getAsJsonObject();
                            // The user member is turned back into a JSON string so Gson can map it
                            // onto User.
                            String userStr = jsonObject.get("user").toString();
                            User user = new Gson().fromJson(userStr, User.class);

                            // ZkApp.defaultAvatar supplies the request options applied to the
                            // avatar load.
                            Glide.with(activity.getApplicationContext())
                                    .load(user.getAvatar())
                                    .apply(ZkApp.defaultAvatar)
                                    .into(mUserAvatar);

                            mUserName.setText(user.getScreenName());
                            mUserPhone.setText(user.getPhone());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber, so this check keeps registration to one.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is removed only here, so it stays active across onStop.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
