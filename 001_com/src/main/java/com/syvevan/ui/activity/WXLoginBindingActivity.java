/*
 * Runs a two-step account flow. A phone-binding fragment is shown first with the User passed in
 * the intent, and showSetPassword then replaces it with a set-password fragment. The hasBinding
 * flag records which step is active and decides what Back does. Captcha results with request code
 * 2001 come back through onActivityResult and are handed to the phone fragment to request a
 * validation code.
 */
package com.syvevan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.ui.fragment.WXBindingPhoneFragment;
import com.syvevan.ui.fragment.WXSetPasswordFragment;
import com.quamenia.ad.ToastUtils2;

public class WXLoginBindingActivity extends BaseTitleActivity {

    private WXBindingPhoneFragment phoneFragment;
    private WXSetPasswordFragment passwordFragment;
    /**
     * Set by showSetPassword. While it is true, passwordFragment is non-null and Back is delegated
     * to that fragment.
     */
    public boolean hasBinding = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the captcha verification screen
        if (requestCode == 2001) {
            // On success, the "ticket" and "randstr" extras are passed on so the phone fragment
            // can request the code.
            if (resultCode == Activity.RESULT_OK) {
                phoneFragment.getValidateCode(data.getStringExtra("ticket"),
                        data.getStringExtra("randstr"));
            } else {
                // Any other result code, including a cancel, shows a toast and resets the
                // fragment's voice-code flag.
                ToastUtils2.showMessage("未验证成功");
                phoneFragment.isVoiceCode = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // During password setup, Back calls the fragment's noSet and does not leave the screen.
        // Before binding, Back opens UserActivity and finishes this screen.
        if (hasBinding) {
            passwordFragment.noSet();
        } else {
            startActivity(new Intent(this, UserActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarColor(R.color.white, true);

        User user = getIntent().getParcelableExtra("user");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        phoneFragment = WXBindingPhoneFragment.newInstance(user);
        fragmentTransaction.replace(R.id.fragment_container, phoneFragment);
        fragmentTransaction.commit();
    }

    public void showSetPassword() {
        hasBinding = true;
        // Hides the title bar's back view for the password step.
        setBackVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        passwordFragment = WXSetPasswordFragment.newInstance();
        fragmentTransaction.replace(R.id.fragment_container, passwordFragment);
        fragmentTransaction.commit();
    }

}
