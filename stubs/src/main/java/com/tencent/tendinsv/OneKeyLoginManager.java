// Stand-in for the carrier one-click login service: no carrier is reachable, so the number pre-fetch
// and the authorisation are always refused (failure codes through the listeners, on the main thread).
package com.tencent.tendinsv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.tendinsv.listener.LoginAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {

    /** Pre-fetch refused (success would be 1022). */
    public static final int CODE_PHONE_INFO_FAILED = 1023;
    /** Authorisation refused (success would be 1000). */
    public static final int CODE_LOGIN_AUTH_FAILED = 1011;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String result = refusal("carrier number pre-fetch is not available");
        mainHandler.post(() -> listener.getPhoneInfoStatus(CODE_PHONE_INFO_FAILED, result));
    }

    public void loginAuth(LoginAuthListener listener) {
        // No token is granted: the token field is empty.
        String result = refusal("carrier authorisation is not available");
        mainHandler.post(() -> listener.getLoginTokenStatus(CODE_LOGIN_AUTH_FAILED, result));
    }

    public void clearScripCache(Context context) {
    }

    private static String refusal(String message) {
        try {
            return new JSONObject().put("token", "").put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
