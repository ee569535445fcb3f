/*
 * Reads a record ID and an optional floor-info bean from the launching intent and uses the bean's
 * title text, if present, as the screen title. It then adds a UserAuthenicationFragment built from
 * both values into fragment_container.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.qrcodeauthentication.fragment.UserAuthenicationFragment;

public class UserAuthenicationActivty extends BaseTitleActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String recordId = getIntent().getStringExtra("record_id");
        QrUserAuthenicationBean data = (QrUserAuthenicationBean) getIntent().getSerializableExtra("floor_info");

        // With no bean, the title keeps its default, but the fragment is still created and
        // receives null.
        if (data != null) {
            setTitle(data.getTitle_type_text());
        }

        UserAuthenicationFragment userAuthenicationFragment = UserAuthenicationFragment.newInstance(recordId, data);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, userAuthenicationFragment);
        fragmentTransaction.commit();
    }
}
