/*
 * Shows the address list screen: it hosts an AddressChooseFragment in the fragment container and
 * sets a right-hand title button that opens AddressEditorActivity. That editor is started with no
 * "recvadd" extra, so it opens in add mode.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.AddressChooseFragment;

public class AddressChooseActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("地址");
        // The color is parsed from a literal hex string, so it never depends on theme resources.
        setTextRightButton("添加新地址", Color.parseColor("#007aff"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressChooseActivity.this, AddressEditorActivity.class));
            }
        });
        AddressChooseFragment fragment = AddressChooseFragment.newInstance();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }
}
