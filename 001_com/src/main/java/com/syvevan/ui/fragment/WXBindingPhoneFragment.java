/*
 * Lets a user who signed in through WeChat link a phone number to the account. Tapping send or
 * voice starts a 60-second countdown on the send button through the Handler, then opens a captcha
 * screen; getValidateCode later posts the captcha ticket and random string with the phone and
 * keeps the returned key in captchaKey. Binding needs that key: binding() validates the inputs,
 * uploads the WeChat avatar first when there is one, then bindPhone sends phone, key and code. A
 * successful bind stores the tokens and profile, posts a LoginEvent, and opens the main screen or
 * hands over to the host's set-password step.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;
import rx.functions.Func1;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import rx.schedulers.Schedulers;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import rx.Observable;
import com.quamenia.ad.LoginEvent;
import rx.Subscriber;
import com.quamenia.ad.CaptchaVerifier;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;

import org.json.JSONObject;

public class WXBindingPhoneFragment extends BaseFragment {
    @BindView(R.id.et_binding_phone)
    public EditText mPhoneNumber;
    @BindView(R.id.et_binding_code)
    public EditText mCode;
    @BindView(R.id.iv_wx_avatar)
    public ImageView mAvatar;
    @BindView(R.id.tv_say_hi)
    public TextView mSayHi;

    @BindView(R.id.tv_send_code)
    public TextView mSendCode;
    @BindView(R.id.tv_voice_code)
    public View mVoiceCode;

    private User user;
    /**
     * Seconds left on the send button; message 2 counts it down and message 3 puts it back to 60
     * for the next run.
     */
    private int countdown = 60;
    // 1: start countdown, 2: tick, 3: reset send buttons
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    // Sends the first tick at once, so the initial "60s" is replaced by "59s"
                    // straight away rather than after a second.
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Decrements before formatting: from 60 the ticks show 59s, 58s, and so on,
                    // one per second; once "0s" is shown countdown is 0, so the reset message is
                    // sent instead of another tick.
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));

                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Besides restoring the counter, the reset clears the voice flag and
                    // re-enables both buttons, so the next request is an SMS unless voice is
                    // tapped again.
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });
    /**
     * Stays empty until a code request succeeds; checkInput refuses to bind while it is empty, and
     * each later successful request overwrites it.
     */
    private String captchaKey = "";

    /**
     * Set by voiceCode and read by getValidateCode to ask for a voice call and show the call
     * notice; cleared on a failed request or when the countdown ends.
     */
    public boolean isVoiceCode = false;

    /**
     * Checks phone, code and captcha key in that order and shows a toast only for the first empty
     * one. It tests emptiness only, not the format of the number or code.
     */
    private boolean checkInput() {
        String phone = mPhoneNumber.getText().toString();
        String code = mCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage("请输入验证码");
            return false;
        }

        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils2.showMessage("未获取验证码信息");
            return false;
        }

        return true;
    }

    /**
     * Posts phone, captcha key and typed code as JSON; the progress dialog opens in onStart and
     * closes in onFinish whatever the outcome.
     */
    private void bindPhone() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("captcha_key", captchaKey);
        params.put("captcha_code", mCode.getText().toString());
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_SOCIAL_BIND_PHONE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("手机号绑定中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A response other than 200 gets no handling here beyond what the base
                        // callback does.
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject json = jsonElement.getAsJsonObject();
                                // The body must hold profile, token, expires_in, superuser_token
                                // and tencent_im_sig; virtual_community is the only field checked
                                // for absence.
                                JsonObject profileJson = json.get("profile").getAsJsonObject();
                                String accessToken = json.get("token").getAsString();
                                long expiresIn = json.get("expires_in").getAsLong();
                                String superToken = json.get("superuser_token").getAsString();
                                SpUtils.putStringForDefault("tencent_im_sig", json.get("tencent_im_sig").getAsString());
                                // 当前登录用户信息
                                User currentUser = new Gson().fromJson(profileJson, User.class);
                                // expires_in is read as hours: for example 2 gives the current
                                // time plus 2 × 3,600,000 = 7,200,000 ms as the expiry.
                                ZkApp.updateAccountInfo(currentUser, accessToken, superToken, System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR));
                                XGPushManager.bindAccount(mContext, currentUser.getId());

                                SpUtils.putStringForDefault("user_phone", currentUser.getPhoneNum());
                                EventBus.getDefault().post(new LoginEvent());

                                JsonElement defaultCom = json.get("virtual_community");
                                // When present, the community object is saved as its raw JSON text
                                // under "defaultCommunity".
                                if (defaultCom != null) {
                                    GlobalProvider.save(mContext, "defaultCommunity", defaultCom.toString());
                                }

                                // A user who already has a password goes straight to the main
                                // screen. Otherwise the host must be a WXLoginBindingActivity,
                                // because it is cast to one to show the set-password step.
                                if (currentUser.isSetPwd()) {
                                    startActivity(new Intent(mContext, MainAppActivity.class));
                                    mContext.finish();
                                } else {
                                    ((WXLoginBindingActivity) mContext).showSetPassword();
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    /**
     * Loads the avatar as a bitmap through Glide's blocking get() on an IO thread, turns it into a
     * JPEG at quality 100, and uploads the bytes. Binding follows when the stream errors, when
     * there are no bytes, or when the upload returns 200. A non-200 or failed upload only closes
     * the dialog, and the phone is not bound.
     */
    private void uploadAvatar() {
        Observable.just(user.getAvatar())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String avatarUrl) {
                        try {
                            return Glide.with(WXBindingPhoneFragment.this)
                                    .asBitmap()
                                    .load(avatarUrl)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } catch (InterruptedException | ExecutionException e) {
                            // A failed or interrupted download gives a null bitmap, not an error,
                            // and that null passes on to the byte conversion.
                            return null;
                        }
                    }
                })
                .map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        bindPhone();
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        // With no image bytes the upload is skipped and binding goes ahead without
                        // it.
                        if (bytes != null) {
                            OkGo.<String>post(ApiUrls.POST_UPDATE_PROFILE_IMAGE)
                                    .tag(this)
                                    .upBytes(bytes, MediaType.parse("image/jpeg"))
                                    .execute(new ApiResponseCallback(mContext) {
                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            mProgressDialog.dismiss();
                                        }

                                        @Override
                                        public void onStart(Request<String, ? extends Request> request) {
                                            super.onStart(request);
                                            mProgressDialog.setMessage("正在上传微信头像...");
                                            mProgressDialog.show();
                                        }

                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            super.onSuccess(response);
                                            if (response.code() == 200) {
                                                bindPhone();
                                            } else {
                                                // A rejected upload ends the flow here: the dialog
                                                // closes and bindPhone is not called.
                                                mProgressDialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            bindPhone();
                        }
                    }
                });
    }

    /**
     * Puts the user into the arguments under "user", where initData reads it back before the views
     * are filled.
     */
    public static WXBindingPhoneFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        WXBindingPhoneFragment fragment = new WXBindingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_binding_phone;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            user = getArguments().getParcelable("user");
        }
    }

    @Override
    public void initViews() {
        Glide.with(this)
                .load(user.getAvatar())
                .into(mAvatar);
        mSayHi.setText("Hi, " + user.getScreenName());
    }

    @Override
    public void initListeners() {

    }

    /**
     * Nothing is sent until checkInput passes. An avatar URL sends the flow through uploadAvatar,
     * which calls bindPhone itself; without one, binding starts at once.
     */
    @OnClick(R.id.btn_binding_finish)
    public void binding() {
        if (! checkInput()) return ;

        if (! TextUtils.isEmpty(user.getAvatar())) {
            uploadAvatar();
        } else {
            bindPhone();
        }
    }

    /**
     * Takes the ticket and random string from the captcha check and requests a code for the
     * "bind-phone" action. A successful reply supplies the key that binding needs.
     */
    public void getValidateCode(String ticket, String randstr) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("action", "bind-phone");
        params.put("ticket", ticket);
        params.put("rand_str", randstr);
        // The type is added only for voice requests; otherwise the field is left out of the body.
        if (isVoiceCode) {
            params.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(ApiUrls.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Clearing the flag on failure makes the next request an SMS again.
                        isVoiceCode = false;
                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在请求验证码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("验证码请求成功");
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject json = jsonElement.getAsJsonObject();

                                if (isVoiceCode) {
                                    new MaterialDialog.Builder(mContext)
                                            .title("语音验证")
                                            .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .positiveText("确定")
                                            .show();
                                }

                                // The key comes from the reply's "key" field and is the value
                                // checkInput later needs to be non-empty.
                                captchaKey = json.get("key").getAsString();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    /**
     * An empty phone field only shows a toast. Otherwise the countdown starts before the captcha
     * screen opens with request code 2001, so the button is locked while the user solves it.
     */
    @OnClick(R.id.tv_send_code)
    public void sendCode(View view) {
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtils2.showMessage("请输入手机号");
        } else {
            handler.sendEmptyMessage(1);
            CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2001);
        }
    }

    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        // The flag is set before the countdown and captcha start, so the later getValidateCode
        // call sees it and asks for a voice call.
        isVoiceCode = true;
        handler.sendEmptyMessage(1);
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all queued messages stops countdown ticks from touching views after they are
        // gone; the handler is then dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
