/*
 * Hosts one JDShopFragment, built from the "url" intent extra, in the fragment container. The back
 * key goes to the fragment's web history first, and leaves the activity only once that history
 * cannot go back.
 */
package com.syvevan.mvp.main.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.main.fragment.JDShopFragment;

public class JDShopActivity extends BaseTitleActivity {

    private JDShopFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("京东特价");
        fragment = JDShopFragment.newInstance(getIntent().getStringExtra("url"));
        FragmentTransaction fragmentTransaction = fragmentManager.a();
        fragmentTransaction.c(R.id.fragment_container, fragment);
        fragmentTransaction.j();
    }

    @Override
    public void onBackPressed() {
        // canGoBack returns the history flag captured at the most recent page start, not a fresh
        // query of the WebView.
        if (fragment.canGoBack()) {
            fragment.back();
        } else {
            super.onBackPressed();
        }
    }
}
