/*
 * Shows the my-policies screen by adding a new MyPolicyFragment to the fragment container when the
 * activity is created.
 */
package com.syvevan.mvp.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.MyPolicyFragment;

public class MyPolicyActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的保单");

        // Uses the support fragment manager directly instead of the base class's mFragmentManager
        // field.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, MyPolicyFragment.newInstance());
        fragmentTransaction.commit();
    }
}
