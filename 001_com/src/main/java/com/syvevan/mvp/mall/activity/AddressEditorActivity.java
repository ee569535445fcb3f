/*
 * Hosts AddressEditorFragment for either adding or editing a delivery address, depending on
 * whether the launching Intent carried a RecvAdd under "recvadd". The activity keeps the fragment
 * in a field. Its "done" title button hands the save back to that fragment, calling addAddress
 * when no address was passed and updateAddress when one was.
 */
package com.syvevan.mvp.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.fragment.AddressEditorFragment;

public class AddressEditorActivity extends BaseTitleActivity {
    private AddressEditorFragment fragment;

    /**
     * Static accessor used by the click listener to reach the fragment held in the private field.
     */
    public static AddressEditorFragment getFragment(AddressEditorActivity activity) {
        return activity.fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller put no "recvadd" extra; that null is what selects add mode below
        // and is also passed to the fragment.
        final RecvAdd recvAdd = getIntent().getParcelableExtra("recvadd");
        setTitle("添加新地址");
        setTextRightButton("完成", Color.parseColor("#007aff"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice rests on the captured extra, not on fragment state, so a screen
                // opened with an address always saves through updateAddress.
                if (null == recvAdd) {
                    getFragment(AddressEditorActivity.this).addAddress();
                } else {
                    getFragment(AddressEditorActivity.this).updateAddress();
                }
            }
        });
        // Assigned after the listener is set, but the listener only reads the field when clicked,
        // by which point onCreate has finished.
        fragment = AddressEditorFragment.newInstance(recvAdd);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }
}
