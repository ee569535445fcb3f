/*
 * Hosts the login flow in one fragment container: one-click login, password login, sign-up,
 * password recovery and profile completion, switched by the show methods and tracked in
 * currentIndex. The starting screen comes from the "tab" extra, and currentIndex is saved under
 * "index" so a recreated activity rebuilds the same screen. Results from avatar cropping and human
 * verification, and WxLoginEvent posts from EventBus, go either to the current fragment or to the
 * social login request, which stores the session and opens the next screen.
 */
package com.syvevan.mvp.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.fragment.FindPasswordFragment;
import com.syvevan.mvp.login.fragment.LoginFragment;
import com.syvevan.mvp.login.fragment.OneClickLoginFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;
import com.syvevan.ui.fragment.CompleteInfoFragment;
import com.syvevan.ui.fragment.SignUpFragment;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.WxLoginEvent;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：用户登录、修改信息、注册
 */
public class UserActivity extends BaseTitleActivity {
    public static final String userXY = "https://www.vendor.example/solution/agreement/";
    public static final String privacyXY = "https://www.vendor.example/solution/privacy_2026/";
    /**
     * These indices double as values of the "tab" launch extra and of currentIndex, which drives
     * onBackPressed.
     */
    public static final int LOGIN_FRAGMENT = 0;
    public static final int REGISTER_FRAGMENT = 1;
    public static final int FIND_PASSWORD_FRAGMENT = 2;
    public static final int COMPLETE_INFO_FRAGMENT = 3;
    public static final int PWD_LOGIN_FRAGMENT = 4;
    /**
     * The fragment now shown in the container; results and permission callbacks are routed to it
     * after an instanceof check.
     */
    private Fragment currentFragment;
    /**
     * One-click fragment set aside when leaving it for another screen, so showLogin can show the
     * same instance again instead of creating a new one.
     */
    private Fragment oneClickFragment;
    private ProgressDialog progressDialog;
    private Activity activity;
    /**
     * Index of the visible screen; onBackPressed and onSaveInstanceState read it, and each show
     * method updates it first.
     */
    private int currentIndex = 0;
    /**
     * Request code whose permission results are forwarded to the one-click fragment.
     */
    private int permissionRequestCode = 0;

    /**
     * Only the one-click fragment takes part in permission results; any other current fragment is
     * ignored.
     */
    private void dispatchPermissionResult() {
        if (currentFragment instanceof OneClickLoginFragment) {
            ((OneClickLoginFragment) currentFragment).onRequestPermissionsResultFragment();
        }
    }

    /**
     * The form fragments and the password login fragment are removed and nulled so each visit
     * builds a fresh one. The one-click login fragment is only hidden, so its state survives.
     * Callers reassign currentFragment afterwards.
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        if (currentFragment != null) {
            if (currentFragment instanceof SignUpFragment || currentFragment instanceof FindPasswordFragment
                    || currentFragment instanceof CompleteInfoFragment || currentFragment instanceof LoginFragment) {
                transaction.remove(currentFragment);
                currentFragment = null;
            } else {
                transaction.hide(currentFragment);
            }
        }
    }

    /**
     * Spinner dialog used by the social login request; back dismisses it but a touch outside does
     * not.
     */
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
    }

    /**
     * Static accessor used by the anonymous crop callback to read currentFragment.
     */
    public static Fragment getCurrentFragment(UserActivity userActivity) {
        return userActivity.currentFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through the avatar cropper first; a crop result reaches the fragment
        // only while profile completion is showing.
        AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.Callback() {
            @Override
            public void handleCropError(Intent data) {
            }

            @Override
            public void handleCropResult(Uri uri, int selectMode) {
                if (UserActivity.getCurrentFragment(UserActivity.this) instanceof CompleteInfoFragment) {
                    ((CompleteInfoFragment) UserActivity.getCurrentFragment(UserActivity.this)).commitAvatar(uri);
                }
            }
        });
        // 2001: 注册验证，2002: 找回密码验证
        if (requestCode == 2001) {
            // Only the ticket and randstr extras of a successful verification are forwarded, and
            // only when the matching fragment is current.
            if (resultCode == RESULT_OK) {
                if (currentFragment instanceof SignUpFragment) {
                    ((SignUpFragment) currentFragment).getValidateCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
                }
            } else {
                // A failed or cancelled check shows a toast and clears the fragment's isVoiceCode
                // flag.
                ToastUtils2.showMessage("未验证成功");
                ((SignUpFragment) currentFragment).isVoiceCode=false;
            }
        } else if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                if (currentFragment instanceof FindPasswordFragment) {
                    ((FindPasswordFragment) currentFragment).getValidateCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
                }
            } else {
                ToastUtils2.showMessage("未验证成功");
                ((FindPasswordFragment) currentFragment).isVoiceCode=false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the two login screens; sign-up and password recovery
        // return to password login, and profile completion cannot be left until it is done.
        if (currentIndex == LOGIN_FRAGMENT || currentIndex == PWD_LOGIN_FRAGMENT) {
            super.onBackPressed();
        } else if (currentIndex == REGISTER_FRAGMENT || currentIndex == FIND_PASSWORD_FRAGMENT) {
            showPwdLogin();
        } else {
            ToastUtils2.showMessage("请完善用户信息后完成注册");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a second registration of the same instance is avoided, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleBarColor(R.color.white, true);
        activity = this;
        initProgressDialog();
        // After recreation the saved index overwrites the "tab" extra, so the switch below
        // rebuilds the screen that was visible rather than the one first launched.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index");
            getIntent().putExtra("tab", currentIndex);
        }
        // Without a "tab" extra the one-click login screen is shown.
        int tabSelected = getIntent().getIntExtra("tab", LOGIN_FRAGMENT);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (tabSelected) {
            case LOGIN_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                currentFragment = OneClickLoginFragment.newInstance();
                break;
            case REGISTER_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                currentFragment = SignUpFragment.newInstance();
                break;
            case FIND_PASSWORD_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                currentFragment = FindPasswordFragment.newInstance();
                break;
            case COMPLETE_INFO_FRAGMENT:
                // The back arrow is hidden on profile completion, matching onBackPressed refusing
                // to leave it.
                setBackVisibility(View.GONE);
                currentFragment = CompleteInfoFragment.newInstance();
                break;
            case PWD_LOGIN_FRAGMENT:
                setBackVisibility(View.GONE);
                currentFragment = LoginFragment.newInstance();
                break;
            default:
                break;
        }
        // replace clears whatever the container held, including fragments the system restored,
        // before adding the new one.
        transaction.replace(R.id.fragment_container, currentFragment);
        transaction.commit();

        openAdUrl(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so EventBus stops delivering WxLoginEvent to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            dispatchPermissionResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentIndex);
    }

    /**
     * Unlike the other forward screens, this does not stash a current one-click fragment into
     * oneClickFragment before hiding it.
     */
    public void showCompleteInfo() {
        currentIndex = COMPLETE_INFO_FRAGMENT;
        setBackVisibility(View.GONE);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideCurrentFragment(transaction);
        currentFragment = CompleteInfoFragment.newInstance();
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    public void showFindPassword() {
        currentIndex = FIND_PASSWORD_FRAGMENT;
        // The one-click fragment is kept before hideCurrentFragment hides it, so showLogin can
        // bring back the same instance.
        if (currentFragment instanceof OneClickLoginFragment) {
            oneClickFragment = currentFragment;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideCurrentFragment(transaction);
        currentFragment = FindPasswordFragment.newInstance();
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    public void showLogin() {
        currentIndex = LOGIN_FRAGMENT;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        hideCurrentFragment(transaction);
        // Slides in from the left as a return; shows the stashed one-click fragment if one exists,
        // otherwise adds a new one.
        currentFragment = oneClickFragment;
        if (currentFragment == null) {
            currentFragment = OneClickLoginFragment.newInstance();
            transaction.add(R.id.fragment_container, currentFragment);
        } else {
            transaction.show(currentFragment);
        }
        transaction.commit();
    }

    public void showPwdLogin() {
        // Also the target of back from sign-up and password recovery.
        currentIndex = PWD_LOGIN_FRAGMENT;
        if (currentFragment instanceof OneClickLoginFragment) {
            oneClickFragment = currentFragment;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideCurrentFragment(transaction);
        currentFragment = LoginFragment.newInstance();
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    public void showSignUp() {
        currentIndex = REGISTER_FRAGMENT;
        if (currentFragment instanceof OneClickLoginFragment) {
            oneClickFragment = currentFragment;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideCurrentFragment(transaction);
        currentFragment = SignUpFragment.newInstance();
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
    }

    /**
     * Runs on the main thread because it drives the progress dialog and starts activities; posts
     * the event's code to the social login endpoint with grant_type weixin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WxLoginEvent wxLoginEvent) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grant_type", "weixin");
        jsonObject.addProperty("code", wxLoginEvent.code);
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POST_SOCIAL_LOGIN).tag(this)).upJson(jsonObject.toString())).execute(new ApiResponseCallback(activity) {
            @Override
            public void onFinish() {
                // onFinish dismisses the dialog whether the request succeeded or failed.
                progressDialog.dismiss();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                progressDialog.setMessage("微信登录中...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only HTTP 200 is handled; any other code gets no further work here.
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // profile, token, expires_in, superuser_token and tencent_im_sig are read
                        // without presence checks, so the body must contain all of them or parsing
                        // throws.
                        JsonObject userJson = jsonObject.get("profile").getAsJsonObject();
                        String accountToken = jsonObject.get("token").getAsString();
                        long expiresIn = jsonObject.get("expires_in").getAsLong();
                        String supuerToken = jsonObject.get("superuser_token").getAsString();
                        SpUtils.putStringForDefault("tencent_im_sig", jsonObject.get("tencent_im_sig").getAsString());
                        User user = new Gson().fromJson(userJson, User.class);
                        // The expiry is an absolute time: expires_in counts hours, so expires_in 2
                        // gives the current time plus 7,200,000 ms.
                        ZkApp.updateAccountInfo(user, accountToken,
                                supuerToken,
                                System.currentTimeMillis()
                                        + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR));
                        //信鸽推送绑定
                        XGPushManager.bindAccount(activity, user.getId());
                        SpUtils.putStringForDefault("user_phone",user.getPhoneNum());
                        // virtual_community is optional and saved as JSON text under
                        // "defaultCommunity" only when present.
                        JsonElement jsonObjectCommunity = jsonObject.get("virtual_community");
                        if (jsonObjectCommunity != null) {
                            GlobalProvider.save(activity, "defaultCommunity", jsonObjectCommunity.toString());
                        }
                        // Accounts with a bound phone are announced with LoginEvent and sent to
                        // the main screen; others go to the binding screen with the user attached.
                        // Both paths finish this activity.
                        if (user.isBindPhone()) {
                            EventBus.getDefault().post(new LoginEvent());
                            activity.startActivity(new Intent(activity, MainAppActivity.class));
                            activity.finish();
                        } else {
                            Intent intent = new Intent(activity, WXLoginBindingActivity.class);
                            // The cast requires User to implement Parcelable, or it throws
                            // ClassCastException.
                            intent.putExtra("user", (Parcelable) user);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        // A JSON null body only shows a toast and leaves the user on this screen.
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }
}
