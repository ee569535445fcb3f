/*
 * Switches one fragment container among four account pages: login, sign-up, password recovery and
 * profile completion, numbered 0 to 3 in pageIndex. Each show method builds one transaction that
 * detaches the current page through detachCurrentFragment and adds or shows the next. Only the
 * login page is kept for reuse, held in loginFragment. pageIndex drives back handling and survives
 * recreation, because onCreate feeds the saved value back through the "tab" extra. Verification
 * results for request codes 2001 and 2002 are passed on to the sign-up or password page.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.CompleteInfoFragment;
import com.syvevan.ui.fragment.FindPasswordFragment;
import com.syvevan.ui.fragment.LoginFragment;
import com.syvevan.ui.fragment.SignUpFragment;
import com.syvevan.utils.ActivityResultHelper;

public class UserActivity extends BaseTitleActivity {

    /**
     * Set only by showSignUp and showFindPassword when they leave a login page, so that showLogin
     * can reuse it instead of building a new one.
     */
    private Fragment loginFragment;
    private Fragment currentFragment;
    /**
     * 0 is login, 1 sign-up, 2 find password and 3 complete info, matching the "tab" values that
     * onCreate reads.
     */
    private int pageIndex = 0;

    // Sub pages are removed, the login page is only hidden so it can be shown again
    private void detachCurrentFragment(FragmentTransaction ft) {
        // Sub pages also clear currentFragment so a discarded page is never reused. Any other
        // page, such as login, stays in the field until the caller replaces it.
        if (currentFragment != null) {
            if (currentFragment instanceof SignUpFragment || currentFragment instanceof FindPasswordFragment || currentFragment instanceof CompleteInfoFragment) {
                ft.q(currentFragment);
                currentFragment = null;
            } else {
                ft.p(currentFragment);
            }
        }
    }

    /**
     * If no login page was saved, for example when the activity opened on tab 1 and moved to
     * login, a new one is created and added. Otherwise the saved one is shown again.
     */
    public void showLogin() {
        pageIndex = 0;
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        fragmentTransaction.setCustomAnimations(2130772004, 2130772011);
        detachCurrentFragment(fragmentTransaction);
        currentFragment = loginFragment;
        if (currentFragment == null) {
            currentFragment = LoginFragment.newInstance();
            fragmentTransaction.c(com.syvevan.R.id.fragment_container, currentFragment);
        } else {
            fragmentTransaction.w(currentFragment);
        }
        fragmentTransaction.j();
    }

    public void showSignUp() {
        pageIndex = 1;
        // The login page is saved before it is detached, otherwise the reference would be lost
        // when currentFragment is replaced below.
        if (currentFragment instanceof LoginFragment) {
            loginFragment = currentFragment;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        fragmentTransaction.setCustomAnimations(2130772005, 2130772010);
        detachCurrentFragment(fragmentTransaction);
        currentFragment = SignUpFragment.newInstance();
        fragmentTransaction.c(com.syvevan.R.id.fragment_container, currentFragment);
        fragmentTransaction.j();
    }

    public void showFindPassword() {
        pageIndex = 2;
        if (currentFragment instanceof LoginFragment) {
            loginFragment = currentFragment;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        fragmentTransaction.setCustomAnimations(2130772005, 2130772010);
        detachCurrentFragment(fragmentTransaction);
        currentFragment = FindPasswordFragment.newInstance();
        fragmentTransaction.c(com.syvevan.R.id.fragment_container, currentFragment);
        fragmentTransaction.j();
    }

    public void showCompleteInfo() {
        pageIndex = 3;
        // Profile completion runs without a title bar, the same as tab 3 in onCreate.
        setTitleBarVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        fragmentTransaction.setCustomAnimations(2130772005, 2130772010);
        detachCurrentFragment(fragmentTransaction);
        currentFragment = CompleteInfoFragment.newInstance();
        fragmentTransaction.c(com.syvevan.R.id.fragment_container, currentFragment);
        fragmentTransaction.j();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ActivityResultHelper runs first. Its URI results reach the profile page only when that
        // page is current, and intent results are ignored.
        ActivityResultHelper.handleActivityResult(requestCode, resultCode, data, this,
                new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onUriResult(Uri uri, int target) {
                        if (currentFragment instanceof CompleteInfoFragment) {
                            ((CompleteInfoFragment) currentFragment).setImageUri(uri);
                        }
                    }

                    @Override
                    public void onIntentResult(Intent data) {

                    }
                });

        // Result 2001 is meant for the sign-up page and 2002 for the password page. On RESULT_OK
        // the "ticket" and "randstr" extras go to sendCaptcha. Any other result shows a toast and
        // resets verifying or voiceMode to false.
        switch (requestCode) {
            case 2001:
                if (resultCode == RESULT_OK) {
                    if (currentFragment instanceof SignUpFragment) {
                        ((SignUpFragment) currentFragment).sendCaptcha(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
                    }
                } else {
                    ToastUtils.showShort("未验证成功");
                    ((SignUpFragment) currentFragment).verifying = false;
                }
                break;
            case 2002:
                if (resultCode == RESULT_OK) {
                    if (currentFragment instanceof FindPasswordFragment) {
                        ((FindPasswordFragment) currentFragment).sendCaptcha(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
                    }
                } else {
                    ToastUtils.showShort("未验证成功");
                    ((FindPasswordFragment) currentFragment).voiceMode = false;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Page 0 leaves the activity, pages 1 and 2 return to login, and page 3 blocks back with a
        // toast until the profile is completed.
        if (pageIndex == 0) {
            super.onBackPressed();
        } else if (pageIndex == 1 || pageIndex == 2) {
            showLogin();
        } else {
            ToastUtils.showShort("请完善用户信息后完成注册");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white, true);
        // On recreation the saved index overwrites the "tab" extra, so the same page is rebuilt
        // rather than the one first requested.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("index");
            getIntent().putExtra("tab", pageIndex);
        }
        // When the extra is absent the activity opens on the login page.
        int tab = getIntent().getIntExtra("tab", 0);
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        switch (tab) {
            case 0:
                setTitleBarVisibility(View.VISIBLE);
                currentFragment = LoginFragment.newInstance();
                break;
            case 1:
                setTitleBarVisibility(View.VISIBLE);
                currentFragment = SignUpFragment.newInstance();
                break;
            case 2:
                setTitleBarVisibility(View.VISIBLE);
                currentFragment = FindPasswordFragment.newInstance();
                break;
            case 3:
                setTitleBarVisibility(View.GONE);
                currentFragment = CompleteInfoFragment.newInstance();
            default:
                break;
        }
        fragmentTransaction.r(com.syvevan.R.id.fragment_container, currentFragment);
        fragmentTransaction.j();
        handleIntent(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "index", which onCreate reads back after recreation.
        outState.putInt("index", pageIndex);
    }
}
