/*
 * Shows either the password form or the phone form, chosen by the "title" extra, which also
 * becomes the screen title. A title of 修改密码 or 设置密码 selects the password fragment, and any other
 * value, null included, selects the phone fragment. Result code 2003 goes to the phone fragment:
 * on success it gets the returned ticket and then sends the code, otherwise a toast is shown and
 * voiceMode is cleared.
 */
package com.syvevan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ModPasswordFragment;
import com.syvevan.ui.fragment.ModPhoneFragment;

public class ModAccountActivity extends BaseTitleActivity {

    private ModPhoneFragment phoneFragment;
    private ModPasswordFragment passwordFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if("修改密码".equals(title) || "设置密码".equals(title)) {
            passwordFragment = ModPasswordFragment.newInstance();
            transaction.add(R.id.fragment_container, passwordFragment);
        } else {
            phoneFragment = ModPhoneFragment.newInstance();
            transaction.add(R.id.fragment_container, phoneFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // phoneFragment is set only on the non-password branch, so this path relies on request
        // 2003 coming from the phone form.
        if (requestCode == 2003) {
            if (resultCode == Activity.RESULT_OK) {
                // The ticket is stored first so that it is in place when sendCode runs.
                phoneFragment.setTicket(data.getStringExtra("ticket"));
                phoneFragment.sendCode();
            } else {
                ToastUtils.showShort("未验证成功");
                phoneFragment.voiceMode = false;
            }
        }
    }
}
