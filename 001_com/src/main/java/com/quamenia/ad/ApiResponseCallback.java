/*
 * Extends OkGo's StringCallback to sign each request and to turn server error responses into
 * feedback for the user. onStart adds an X-Signature header built from the request. onSuccess acts
 * only on a non-200 status that has a body: it parses the body as an ErrorMessage, logs the user
 * out for certain 401 codes, and otherwise shows the server's message as a toast. onError shows a
 * network toast, or reads the raw error body on a background thread and shows its message.
 * isShowError, on by default, silences the toasts but not the logout.
 */
package com.quamenia.ad;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.ZkApp;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ApiResponseCallback extends StringCallback {

    private Activity activity;
    private boolean isShowError = true;

    public ApiResponseCallback(Activity activity) {
        this.activity = activity;
    }

    public ApiResponseCallback(Activity activity, boolean isShowError) {
        this.activity = activity;
        this.isShowError = isShowError;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Runs before the request goes out, so the header is sent with this same request.
        String signature = UrlUtils.getSignature(request);
        request.headers("X-Signature", signature);
    }

    @Override
    public void onSuccess(final Response<String> response) {
        // A 200 response, or any status with an empty body, does nothing here. A body that is not
        // valid JSON ends with a generic "server data error" toast.
        if (response.code() != 200 && !TextUtils.isEmpty(response.body())) {
            Gson gson = new Gson();
            ErrorMessage errorMessage = null;
            try {
                errorMessage = gson.fromJson(response.body(), ErrorMessage.class);
            } catch (JsonSyntaxException e) {
                if (isShowError) {
                    ToastUtils2.showMessage("服务器返回数据错误");
                }
                return;
            }

            if (response.code() == 401) {//没有授权
                // Only codes 101, 102 and 103 on a logged-in session log out. showLogout is
                // cleared at once so further 401s in flight skip this block. It is set back from
                // the dialog's confirm button, or at once when there is no message to show.
                if ((errorMessage.getCode() == 101 || errorMessage.getCode() == 102 || errorMessage.getCode() == 103)
                        && activity != null && ZkApp.showLogout && ZkApp.isLogin()) {
                    ZkApp.showLogout = false;
                    // Account data, lock settings, the shared Authorization header and the push
                    // accounts are all cleared before the dialog appears, so later OkGo requests
                    // already go out without credentials.
                    ZkApp.clearAccountInfo();
                    LockSettingsManager.getInstance(activity).clear();
                    OkGo.getInstance().getCommonHeaders().remove("Authorization");
                    XGPushManager.delAllAccount(activity);
                    EventBus.getDefault().post(new ExitCommunityEvent(errorMessage.getMessage()));

                    // Only MainAppActivity is kept, so the dialog below is built on whichever
                    // activity is then on top.
                    ActivityUtils.finishOtherActivities(MainAppActivity.class);
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        new MaterialDialog.Builder(ActivityUtils.getTopActivity())
                                .content(errorMessage.getMessage()).positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                        // showLogout reopens one second after the confirm press,
                                        // so 401 responses that arrive within that second still
                                        // skip the logout. The dialog is not cancelable, so this
                                        // button is its only way out.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ZkApp.showLogout = true;
                                            }
                                        }, 1000);
                                        Intent intent = new Intent(dialog.getContext(), UserActivity.class);
                                        ActivityUtils.startActivity(intent);
                                    }
                                }).cancelable(false).show();
                    } else {
                        ZkApp.showLogout = true;
                    }
                }
            } else {
                // Any status other than 401 shows the server's message, if it has one.
                if (isShowError && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtils2.showMessage(errorMessage.getMessage());
                }

            }
        }
    }


    @Override
    public void onError(final Response<String> response) {
        super.onError(response);
        if (isShowError) {
            // With no raw response there is no body to read, so only a generic check-your-network
            // toast is shown.
            if (response.getRawResponse() == null) {
                ToastUtils2.showMessage("请检查网络连接是否正常");
            } else {
                // ResponseBody.string() does blocking I/O, so the body is read on a new thread,
                // and the toasts are shown from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String message = "";
                        String content = "";
                        ResponseBody rawBody = response.getRawResponse().body();
                        try {
                            if (rawBody != null) {
                                // An IOException here is ignored and leaves content empty, which
                                // leads to the "network request failed" toast.
                                content = rawBody.string();
                            }
                        } catch (IOException e) {
                        }
                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();
                            try {
                                ErrorMessage errorMessage = gson.fromJson(content, ErrorMessage.class);
                                if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                                    message = errorMessage.getMessage();
                                    ToastUtils2.showMessage(message);
                                }

                            } catch (JsonSyntaxException e) {
                                // A body that is not JSON is shown as raw text. Valid JSON with an
                                // empty message shows nothing.
                                message = content;
                                ToastUtils2.showMessage(message);
                            }

                        } else {
                            message = "网络请求失败";
                            ToastUtils2.showMessage(message);
                        }

                    }
                }).start();

            }
        }
    }
}
