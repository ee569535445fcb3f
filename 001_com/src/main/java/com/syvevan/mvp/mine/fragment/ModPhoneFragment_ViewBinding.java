/*
 * Binds the phone form's fields into ModPhoneFragment and routes the send-code, voice-code and
 * reset buttons to their handlers. It keeps each clickable view so that unbind can detach its
 * listener.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ModPhoneFragment_ViewBinding implements Unbinder {
    private ModPhoneFragment fragment;
    private View sendCodeView;
    private View voiceCodeView;
    private View resetPhoneView;

    @UiThread
    public ModPhoneFragment_ViewBinding(final ModPhoneFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mPhoneNumber'", EditText.class);
        fragment.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        fragment.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
        // tv_send_code is both a field and a click target. It is looked up once as a plain View
        // for the listener and then cast to TextView for mSendCode, so a wrong widget type fails
        // at the cast.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
        fragment.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.sendCode();
            }
        });
        // mVoiceCode is declared as View, so no cast is needed; the same local variable is reused
        // for each clickable view.
        view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
        fragment.mVoiceCode = view;
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.voiceCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_phone, "method 'resetPhone'");
        resetPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.resetPhone();
            }
        });
    }

    /**
     * A second call throws because fragment is already null. Otherwise the bound fields are
     * nulled, and each of the three listeners is removed before its view reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        ModPhoneFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mPhoneNumber = null;
        target.mPassword = null;
        target.mCode = null;
        target.mSendCode = null;
        target.mVoiceCode = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
        resetPhoneView.setOnClickListener(null);
        resetPhoneView = null;
    }
}
