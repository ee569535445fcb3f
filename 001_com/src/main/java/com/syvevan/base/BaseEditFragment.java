package com.syvevan.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BaseFragment for the form pages: listeners may be set in initEvents instead of initListeners,
 * and onPageReady runs once the page's view is created.
 */
public abstract class BaseEditFragment extends BaseFragment {

    @Override
    public void initListeners() {
        initEvents();
    }

    public void initEvents() {
    }

    public void onPageReady() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageReady();
    }
}
