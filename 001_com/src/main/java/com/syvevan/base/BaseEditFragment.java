package com.syvevan.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BaseFragment for the form pages: listeners may be set in initEvents instead of initListeners,
 * loadData fetches what the form shows once they are set, and onPageReady runs once the page's
 * view is created.
 */
public abstract class BaseEditFragment extends BaseFragment {

    @Override
    public void initListeners() {
        initEvents();
        loadData();
    }

    public void initEvents() {
    }

    public void loadData() {
    }

    public void onPageReady() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageReady();
    }
}
