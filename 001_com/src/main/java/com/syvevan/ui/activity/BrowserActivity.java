/*
 * Hosts a single BrowserFragment built from the intent's "title" and "url" extras and passes every
 * back press to that fragment's back(), so the fragment decides when the screen is left.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.BrowserFragment;

/**
 * 浏览器
 */
public class BrowserActivity extends BaseTitleActivity {
    private BrowserFragment browserFragment;

    @Override
    public void onBackPressed() {
        browserFragment.back();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing title leaves the base title unchanged, but the same value is still
        // passed to the fragment.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        browserFragment = BrowserFragment.newInstance(title, getIntent().getStringExtra("url"));
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, browserFragment);
        transaction.commit();
    }
}
