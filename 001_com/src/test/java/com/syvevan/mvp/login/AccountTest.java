package com.syvevan.mvp.login;

import static com.syvevan.mvp.login.LoginPhone.await;
import static com.syvevan.mvp.login.LoginPhone.loggedIn;
import static com.syvevan.mvp.login.LoginPhone.smsCode;
import static com.syvevan.mvp.login.LoginPhone.solveCaptcha;
import static com.syvevan.mvp.login.LoginPhone.started;
import static com.syvevan.mvp.login.LoginPhone.tap;
import static com.syvevan.mvp.login.LoginPhone.tapDialogButton;
import static com.syvevan.mvp.login.LoginPhone.type;
import static com.syvevan.mvp.login.LoginPhone.weChatAnswers;
import static com.syvevan.mvp.login.LoginPhone.weChatInstalled;
import static com.syvevan.mvp.login.LoginPhone.weChatLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.LogOutActivity;
import com.syvevan.mvp.mine.activity.ModAccountActivity;
import com.syvevan.mvp.mine.activity.changephone.codechange.NewPhoneOneActivity;
import com.syvevan.mvp.mine.activity.changephone.codechange.VerificationCodeCodeChangeActivity;
import com.syvevan.mvp.mine.activity.changephone.pwdchange.PwdChangPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = LoginPhone.store();
        ZkApp.clearAccountInfo();
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        loggedIn("13900000004", "secret4");
        ModAccountActivity activity = Robolectric.buildActivity(ModAccountActivity.class,
                new Intent().putExtra("title", "修改密码")).setup().get();
        type(activity, R.id.et_old_password, "secret4");
        type(activity, R.id.et_new_password, "newpass4");
        type(activity, R.id.et_sure_password, "newpass4");
        tap(activity, R.id.btn_reset_password);
        await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass4", store.accountsByPhone.get("13900000004").password);
        assertTrue(ZkApp.isLogin());
    }

    @Test
    public void changingThePhoneByPasswordAndTheNewPhonesCode() throws Exception {
        loggedIn("13900000006", "secret6");
        AccountSafetyActivity account = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        PwdChangPhoneActivity first = Robolectric.buildActivity(PwdChangPhoneActivity.class).setup().get();
        type(first, R.id.et_password, "secret6");
        tap(first, R.id.btn_next);
        NewPhoneOneActivity second = Robolectric.buildActivity(NewPhoneOneActivity.class,
                started(first, NewPhoneOneActivity.class)).setup().get();
        type(second, R.id.et_phone, "13900000016");
        tap(second, R.id.btn_login);
        solveCaptcha(second);
        VerificationCodeCodeChangeActivity third = Robolectric.buildActivity(VerificationCodeCodeChangeActivity.class,
                started(second, VerificationCodeCodeChangeActivity.class)).setup().get();
        for (char digit : smsCode("13900000016").toCharArray()) {
            type(third, R.id.et_code, String.valueOf(digit));
        }
        await(() -> "13900000016".equals(ZkApp.sUserPhone));
        assertTrue(store.accountsByPhone.containsKey("13900000016"));
        Intent back = started(third, AccountSafetyActivity.class);
        // The account page the change began from comes back (the pages above it close), with the new number.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, account.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        assertTrue(((TextView) account.findViewById(R.id.tv_account_phone)).getText().toString().endsWith("13900000016"));
    }

    @Test
    public void anOldPhoneCheckAnsweredWithNullDataShowsTheServersMessage() throws Exception {
        loggedIn("13900000007", "secret7");
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // The check answers 200 with no permit: null data and a message.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"data\":null,\"message\":\"验证码错误\"}"))
                .build()).build());
        try {
            VerificationCodeCodeChangeActivity activity = Robolectric.buildActivity(VerificationCodeCodeChangeActivity.class, new Intent()
                    .putExtra("user_type", VerificationCodeCodeChangeActivity.OLD_PHONE).putExtra("user_phone", "13900000007")).setup().get();
            for (char digit : "1234".toCharArray()) {
                type(activity, R.id.et_code, String.valueOf(digit));
            }
            await(() -> ShadowToast.getTextOfLatestToast().contains("验证码错误"));
            assertFalse(activity.isFinishing());
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void weChatBoundOnTheAccountPageSignsIntoTheAccount() throws Exception {
        loggedIn("13900000009", "secret9");
        String account = ZkApp.sUserId;
        weChatInstalled();
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        TextView wx = safety.findViewById(R.id.tv_account_wx);
        assertEquals("微信  未绑定", wx.getText().toString());
        wx.performClick();
        weChatAnswers(safety);
        await(() -> "微信  已绑定".equals(wx.getText().toString()));
        assertTrue(ZkApp.sIsBindWeixin);

        ZkApp.clearAccountInfo();
        started(weChatLogin(), MainAppActivity.class);
        assertEquals(account, ZkApp.sUserId);
    }

    @Test
    public void cancellingTheAccountLogsOut() throws Exception {
        loggedIn("13900000005", "secret5");
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class,
                new Intent().putExtra("title", "注销账号")).setup().get();
        tap(activity, R.id.tv_send_code);
        solveCaptcha(activity);
        await(() -> "验证码请求成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_code, smsCode("13900000005"));
        tap(activity, R.id.btn_reset_phone);
        tapDialogButton("确认注销");
        await(() -> !ZkApp.isLogin());
        assertNull(ZkApp.sUserPhone);
        assertFalse(store.accountsByPhone.containsKey("13900000005"));
    }
}
