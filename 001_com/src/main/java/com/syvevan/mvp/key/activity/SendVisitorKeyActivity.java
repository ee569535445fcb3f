/*
 * Shows a SendVisitorKeyFragment built from the "key_id" and "qr_code_string" string extras,
 * placed in the base activity's fragment container under the visitor-key title.
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.key.fragment.SendVisitorKeyFragment;

/**
 * SendVisitorKeyActivity 此活动界面用来发送访客钥匙.
 *
 */

public class SendVisitorKeyActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("访客钥匙");
        // Either extra is null when the intent lacks it; both are passed to the fragment as read.
        String keyId = getIntent().getStringExtra("key_id");
        String qrCodeString = getIntent().getStringExtra("qr_code_string");

        SendVisitorKeyFragment fragment = SendVisitorKeyFragment.newInstance(keyId, qrCodeString);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
