package com.syvevan.mvp.mine.activity.face;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.face.FaceManagermentFragment;

/**
 * Host that sets a title and adds FaceManagermentFragment into R.id.fragment_container.
 */
public class FaceMannagermentActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("人脸管理");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, FaceManagermentFragment.newInstance());
        fragmentTransaction.commit();
    }
}
