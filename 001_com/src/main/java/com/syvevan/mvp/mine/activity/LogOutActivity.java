/*
 * Hosts the LogOutFragment under a title taken from the launching intent and relays the result of
 * request 2003 to it. On RESULT_OK the returned "ticket" and "randstr" extras go to the fragment's
 * requestCode. Any other result code shows a toast and clears the fragment's isVoiceCode flag.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.LogOutFragment;
import com.quamenia.ad.ToastUtils2;

public class LogOutActivity extends BaseTitleActivity {

    private LogOutFragment logOutFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the super call above.
        if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                logOutFragment.requestCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
            } else {
                ToastUtils2.showMessage("未验证成功");
                logOutFragment.isVoiceCode = false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the "title" extra is missing, the title is null.
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        logOutFragment = LogOutFragment.newInstance();
        fragmentTransaction.add(R.id.fragment_container, logOutFragment);
        fragmentTransaction.commit();
    }
}
