package com.syvevan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

    /** Focuses the field and opens the soft keyboard on it. */
    public void showInputKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard of the page. */
    public void hideInputKeyboard() {
        View focus = mContext.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getView() != null ? getView().getWindowToken() : null, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageReady();
    }
}
