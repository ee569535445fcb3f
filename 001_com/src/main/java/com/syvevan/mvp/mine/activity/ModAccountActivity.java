/*
 * Hosts either the password form or the phone-number form, chosen by the "title" extra of the
 * launching intent. It relays the result of request 2003 to the phone form. A successful result
 * forwards the "ticket" and "randstr" extras to ModPhoneFragment.requestCode, and any other result
 * shows a toast and resets its isVoiceCode flag.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.ModPasswordFragment;
import com.syvevan.mvp.mine.fragment.ModPhoneFragment;
import com.quamenia.ad.ToastUtils2;

public class ModAccountActivity extends BaseTitleActivity {

    private ModPasswordFragment modPasswordFragment;
    private ModPhoneFragment modPhoneFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                modPhoneFragment.requestCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
            } else {
                ToastUtils2.showMessage("未验证成功");
                modPhoneFragment.isVoiceCode = false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Only the two exact password titles pick ModPasswordFragment. Any other title picks
        // ModPhoneFragment, including null, because equals called on a literal returns false for
        // null. For example, "设置密码" yields the password form.
        if ("修改密码".equals(title) || "设置密码".equals(title)) {
            modPasswordFragment = ModPasswordFragment.newInstance();
            fragmentTransaction.add(R.id.fragment_container, modPasswordFragment);
        } else {
            modPhoneFragment = ModPhoneFragment.newInstance();
            fragmentTransaction.add(R.id.fragment_container, modPhoneFragment);
        }
        fragmentTransaction.commit();
    }
}
