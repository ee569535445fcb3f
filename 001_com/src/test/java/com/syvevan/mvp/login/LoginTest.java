package com.syvevan.mvp.login;

import static com.syvevan.mvp.login.LoginPhone.await;
import static com.syvevan.mvp.login.LoginPhone.smsCode;
import static com.syvevan.mvp.login.LoginPhone.solveCaptcha;
import static com.syvevan.mvp.login.LoginPhone.started;
import static com.syvevan.mvp.login.LoginPhone.tap;
import static com.syvevan.mvp.login.LoginPhone.type;
import static com.syvevan.mvp.login.LoginPhone.weChatInstalled;
import static com.syvevan.mvp.login.LoginPhone.weChatLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.activity.LoginSuccessSetPasswordActivity;
import com.syvevan.mvp.login.activity.PhoneLoginOneActivity;
import com.syvevan.mvp.login.activity.VerificationCodeActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;
import com.syvevan.ui.fragment.CompleteInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = LoginPhone.store();
        ZkApp.clearAccountInfo();
    }

    private UserActivity userActivity(int tab) {
        return Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("tab", tab)).setup().get();
    }

    /** Password login on the login tab: a checked agreement, phone and password, then the login button. */
    private UserActivity passwordLogin(String phone, String password) {
        UserActivity activity = userActivity(UserActivity.PWD_LOGIN_FRAGMENT);
        ((CheckBox) activity.findViewById(R.id.tendinsv_demo_privacy_checkbox)).setChecked(true);
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, password);
        tap(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void signUpCreatesAnAccountThatCanLogIn() throws Exception {
        // The main screen from before the sign-up, which hears of it (on a phone with Bluetooth LE).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ActivityController<MainAppActivity> main = Robolectric.buildActivity(MainAppActivity.class).setup();
        UserActivity activity = userActivity(UserActivity.REGISTER_FRAGMENT);
        type(activity, R.id.et_signup_phone, "13900000001");
        tap(activity, R.id.tv_send_code);
        solveCaptcha(activity);
        await(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_signup_password, "secret1");
        type(activity, R.id.et_signup_code, smsCode("13900000001"));
        ((CheckBox) activity.findViewById(R.id.tv_privacy_clause)).setChecked(true);
        tap(activity, R.id.btn_signup);
        await(() -> UserActivity.getCurrentFragment(activity) instanceof CompleteInfoFragment);
        assertEquals("secret1", store.accountsByPhone.get("13900000001").password);
        // Skipping the profile: the main screen lists the demo community's key cases.
        tap(activity, R.id.btn_skip);
        ArrayList<View> keyCases = new ArrayList<>();
        await(() -> {
            main.get().getWindow().getDecorView().findViewsWithText(keyCases, "门禁-小区大门", View.FIND_VIEWS_WITH_TEXT);
            return !keyCases.isEmpty();
        });
        main.pause().stop().destroy();

        ZkApp.clearAccountInfo();
        passwordLogin("13900000001", "secret1");
        await(ZkApp::isLogin);
        assertEquals("13900000001", ZkApp.sUserPhone);
    }

    @Test
    public void profileCompletionUploadsTheAvatarAndTheName() throws Exception {
        LoginPhone.loggedIn("13900000007", "secret7");
        UserActivity activity = userActivity(UserActivity.COMPLETE_INFO_FRAGMENT);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(activity, R.id.iv_upload_avatar);
        LoginPhone.tapDialogButton("从相册中选取");
        // The gallery's answer: a picture on the phone.
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_user_name, "Ming");
        tap(activity, R.id.btn_signup_finish);
        started(activity, MainAppActivity.class);
        assertEquals("Ming", ZkApp.sUserName);
        assertTrue(store.accountsByPhone.get("13900000007").profile.get("avatar").getAsString().contains("/standin/media/"));
    }

    @Test
    public void passwordLoginChecksThePhoneAndShowsTheServersRefusal() throws Exception {
        store.createAccount("13900000002").password = "secret2";

        passwordLogin("", "secret2");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        passwordLogin("13900000002", "wrong22");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ZkApp.isLogin());

        UserActivity activity = passwordLogin("13900000002", "secret2");
        await(ZkApp::isLogin);
        assertEquals("13900000002", ZkApp.sUserPhone);
        started(activity, MainAppActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginWithTheCodeTheServerMade() throws Exception {
        PhoneLoginOneActivity first = Robolectric.buildActivity(PhoneLoginOneActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.tendinsv_demo_privacy_checkbox)).setChecked(true);
        type(first, R.id.et_phone, "13900000003");
        tap(first, R.id.btn_login);
        solveCaptcha(first);
        VerificationCodeActivity second = Robolectric.buildActivity(VerificationCodeActivity.class,
                started(first, VerificationCodeActivity.class)).setup().get();
        for (char digit : smsCode("13900000003").toCharArray()) {
            type(second, R.id.et_code, String.valueOf(digit));
        }
        await(ZkApp::isLogin);
        assertEquals("13900000003", ZkApp.sUserPhone);
        // A phone without an account gets one, and then the screen to set its password.
        started(second, LoginSuccessSetPasswordActivity.class);
    }

    @Test
    public void weChatLoginMakesAnAccountThatBindsAPhoneAndSignsInAgain() throws Exception {
        weChatInstalled();
        UserActivity activity = weChatLogin();
        await(ZkApp::isLogin);
        assertTrue(activity.isFinishing());
        WXLoginBindingActivity binding = Robolectric.buildActivity(WXLoginBindingActivity.class,
                started(activity, WXLoginBindingActivity.class)).setup().get();
        String account = ZkApp.sUserId;
        // The new account is named by the WeChat user's nickname, which the binding page greets.
        assertTrue(((TextView) binding.findViewById(R.id.tv_say_hi)).getText().toString().matches("Hi, 微信用户\\w{4}"));
        type(binding, R.id.et_binding_phone, "13900000008");
        tap(binding, R.id.tv_send_code);
        solveCaptcha(binding);
        await(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        type(binding, R.id.et_binding_code, smsCode("13900000008"));
        tap(binding, R.id.btn_binding_finish);
        await(() -> binding.hasBinding);
        assertEquals(account, ZkApp.sUserId);
        assertEquals("13900000008", ZkApp.sUserPhone);

        // The same WeChat user again: the account with its phone, straight to the main screen.
        ZkApp.clearAccountInfo();
        started(weChatLogin(), MainAppActivity.class);
        assertEquals(account, ZkApp.sUserId);
        assertEquals("13900000008", ZkApp.sUserPhone);
    }
}
