/*
 * Wires FindPasswordFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's public fields, and attaches debounced click listeners that call
 * checkPhone, voiceCode and reset. unbind reverses this: it nulls those fields and detaches the
 * listeners. It may run only once per binding.
 */
package com.syvevan.mvp.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
    private FindPasswordFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View sendCodeView;

    private View voiceCodeView;


    private View resetView;





    @UiThread
    public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
        this.target = target;

        // A missing id makes the lookup fail at once. The quoted text names the field that needed
        // it, for the error message.
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_reset_phone, "field 'mPhoneNumber'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'mPassword'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.et_reset_code, "field 'mCode'", EditText.class);
        // One view supplies both the mSendCode field and the checkPhone click target, so it is
        // looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'checkPhone'");
        target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Casts the clicked view to TextView to match checkPhone's parameter. This is the
                // view that checkPhone re-enables after an error.
                target.checkPhone(Utils.castParam(v, "doClick", 0, "checkPhone", 0, TextView.class));
            }
        });
        target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
        target.mVoiceCode = view;
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.voiceCode();
            }
        });
        // The reset button backs no field; it is looked up only to attach the reset listener.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumber = null;
        target.mPassword = null;
        target.mCode = null;
        target.mSendCode = null;
        target.mShowPwd = null;
        target.mVoiceCode = null;

        // Detaching listeners removes the views' last reference to the fragment through the click
        // callbacks.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
        resetView.setOnClickListener(null);
        resetView = null;

    }
}
