/*
 * Dialog that lets the user choose a reminder period (no reminder, one day, three days, or a typed
 * number of days). It converts the choice to seconds and posts it as timeout_seconds to the
 * lock-bolt timeout URL for the given lockId. onCreate inflates the layout, binds views through
 * KinshipDialog_ViewBinding and defaults the choice to no reminder. sure() validates the input,
 * sends the request through OkGo and, on an HTTP 200 reply, passes the seconds to
 * ChangedRemindTimeListener before closing. A progress dialog covers the request, and a tap
 * outside the focused EditText hides the soft keyboard.
 */
package com.syvevan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;

public class KinshipDialog extends Dialog {
    /**
     * Used as the OkGo request tag and cast to Activity for the callback, so it must be an
     * Activity when sure() runs.
     */
    private Context context;
    /**
     * Built once in the constructor and reused; the request callback shows it on start and
     * dismisses it on finish.
     */
    private MaterialDialog progressDialog;

    /**
     * These bound fields are assigned by KinshipDialog_ViewBinding when onCreate calls
     * ButterKnife.bind; they are null before that and after unbind.
     */
    @BindView(R.id.multi_radio_group)
    public MultiRadioGroup mRadioGroup;
    @BindView(R.id.et_kinship_days)
    public EditText mKinshipDays;
    @BindView(R.id.rb_check_days)
    public RadioButton mCheckDays;

    private String lockId;
    private ChangedRemindTimeListener listener;

    public KinshipDialog(@NonNull Context context, String lockId, ChangedRemindTimeListener listener) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.lockId = lockId;
        this.listener = listener;
        progressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .content("正在设置提醒时间...")
                .build();
    }

    /**
     * Tapping the row around the custom-days field selects the custom option, the same as focusing
     * the field does.
     */
    @OnClick(R.id.ll_check_days)
    public void checkDays() {
        mCheckDays.setChecked(true);
    }

    /**
     * Serves both as the dismiss button handler and as the override of Dialog.cancel(); either way
     * it only dismisses.
     */
    @Override
    @OnClick(R.id.tv_dismiss)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void sure() {
        // Validation runs only when the custom option is checked; the preset and no-reminder
        // choices need no input.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_check_days) {
            String days = mKinshipDays.getText().toString();
            if (TextUtils.isEmpty(days)) {
                ToastUtils2.showMessage("请设置提醒时间");
                return;
            }

            // Values below 1 (0 or negative) are rejected with the same prompt as an empty field.
            int daysInt = Integer.valueOf(days);
            if (daysInt < 1) {
                ToastUtils2.showMessage("请设置提醒时间");
                return;
            }
        }

        JsonObject postData = new JsonObject();
        // Stays 0 for any checked id not in the switch, so the default no-reminder choice posts
        // timeout_seconds 0.
        long timeoutSeconds = 0;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_one_days:
                // One day is 86400 seconds; the three-day case below gives 259200.
                timeoutSeconds = 24 * 60 * 60;
                break;
            case R.id.rb_three_days:
                timeoutSeconds = 3 * 24 * 60 * 60;
                break;
            case R.id.rb_check_days:
                int days = Integer.valueOf(mKinshipDays.getText().toString());
                // 24L widens to long before multiplying, so 5 days gives 5 * 86400 = 432000
                // seconds and large day counts do not overflow int.
                timeoutSeconds = days * 24L * 60 * 60;
                break;
        }
        postData.addProperty("timeout_seconds", timeoutSeconds);
        // Effectively-final copy so the anonymous callback can capture the chosen value.
        long finalTimeoutSeconds = timeoutSeconds;
        // The request is tagged with the context so OkGo can cancel it by that tag; the body is
        // the JSON object as a string.
        OkGo.<String>post(ApiUrls.getLockBoltTimeoutUrl(lockId))
                .tag(context)
                .upJson(postData.toString())
                .execute(new ApiResponseCallback((Activity) context) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The listener is told only on HTTP 200, but the dialog closes after every
                        // success callback whatever the code.
                        if (200 == response.code()) {
                            listener.onChangedRemindTime(finalTimeoutSeconds);
                            ToastUtils2.showMessage("设置成功");
                        }
                        KinshipDialog.this.dismiss();
                    }
                });
    }

    public interface ChangedRemindTimeListener {
        void onChangedRemindTime(long remindTime);
    }

    /**
     * On each ACTION_DOWN, if the focused view is an EditText and the touch falls outside it, the
     * keyboard is hidden. When hiding actually happened the touch is consumed, so that tap does
     * not also reach the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                if (hideInputMethod(getContext(), v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏系统键盘
     *
     * @param context 上下文
     * @param v       EditText
     * @return 是否隐藏
     */
    public boolean hideInputMethod(Context context, View v) {
        // Clearing focus first means the next tap on the field refocuses it, which through the
        // focus listener selects the custom option again.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 根据当前触摸的坐标判断，是否需要隐藏键盘
     *
     * @param v     EditText
     * @param event 触摸事件
     * @return 是否应该隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus returns false, so hideInputMethod is never reached with a
        // null view from dispatchTouchEvent.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(l);
            // The bounds test is strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 触摸点不在输入框范围内，则需要隐藏软键盘
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because the binding looks up required
        // views in the decor view and throws if they are absent.
        setContentView(R.layout.dialog_kinship_layout);
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);
        // The default selection is no reminder, which sure() sends as 0 seconds.
        mRadioGroup.check(R.id.rb_no_remind);

        mKinshipDays.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is consumed; the key-up and all other keys pass through
                // to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideInputMethod(getContext(), v);
                    return true;
                }
                return false;
            }
        });

        mKinshipDays.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the days field selects the custom option, so the typed days are what
                // sure() reads.
                if (hasFocus) {
                    mCheckDays.setChecked(true);
                }
            }
        });
    }
}
