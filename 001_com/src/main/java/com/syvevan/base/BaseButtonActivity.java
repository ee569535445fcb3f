/*
 * Abstract activity base with the same lifecycle, push message and Bluetooth error handling as
 * BaseActivity, plus closing the keyboard when a tap lands outside the focused EditText.
 * dispatchTouchEvent tests each ACTION_DOWN against that field's bounds through isShouldHideInput
 * and consumes the touch when the keyboard is hidden. Its static error counter is separate from
 * BaseActivity's. Open and close both use the push_bottom animation pair, the default status bar
 * color is activity_color_bg, and saved state reaches super.onCreate unchanged.
 */
package com.syvevan.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.OkGo;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.syvevan.R;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.widget.BluetoothErrorDialog;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarHelper;
import com.quamenia.ad.StatusBarUtil;

/**
 * 点击输入框外部时收起软键盘的Activity基类
 */

public abstract class BaseButtonActivity extends AppCompatActivity {

    /**
     * 使用ButterKnife管理View
     */
    private Unbinder unbinder;
    /**
     * 键盘输入法
     */
    private InputMethodManager imm;
    /**
     * 状态栏是否透明及是否浅色
     */
    private boolean isTranslucent = false;
    /**
     * Both flags are read only in onCreate, so setTranslucent must be called before
     * super.onCreate.
     */
    private boolean isLight = true;
    /**
     * Created in onCreate and null until then; the show and dismiss methods check for that.
     */
    private BluetoothErrorDialog errorDialog;
    /**
     * Static and separate from BaseActivity.sBluetoothErrorTime, so each base class keeps its own
     * count, shared by all of its instances.
     */
    public static int sBluetoothErrorTime = 0;
    /**
     * 设置Activity中的布局视图
     *
     * @return 资源ID
     */
    public abstract int setLayoutId();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; when the keyboard is hidden the method returns true and no
        // view receives that down event, so the first tap outside the field only closes the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
        // 必不可少，否则所有的组件都不会有TouchEvent了
    }

    @Override
    public void finish() {
        super.finish();
        // Same push_bottom pair as onCreate, applied after finish() so it animates the exit.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        hideSoftKeyBoard();
    }

    /**
     * Returns what hideSoftInputFromWindow reports, or false without the service; v must be
     * non-null since its window token is read.
     */
    public boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 隐藏键盘输入
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // Looked up once and cached in imm until onDestroy clears it; with no focused view nothing
        // is hidden.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     被点击的当前view
     * @param event 事件坐标
     * @return 是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // instanceof is false for null, so with no focused view the result is false and the touch
        // passes through.
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            //获取输入框当前的location位置
            int left = leftTop[0];
            int top = leftTop[1];

            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons put a touch exactly on an edge outside the field, so such a tap
            // hides the keyboard.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 是否设置状态栏透明
     *
     * @param isTranslucent 是否透明
     * @param isLight       是否是浅色
     */
    public void setTranslucent(boolean isTranslucent, boolean isLight) {
        this.isTranslucent = isTranslucent;
        this.isLight = isLight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No saved-state handling here, so a recreated instance restores its fragments normally.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind below looks up views.
        setContentView(setLayoutId());
        // Translucent mode hides system UI and uses isLight for the status bar content tone;
        // otherwise the bar gets the activity_color_bg color.
        if (isTranslucent) {
            StatusBarHelper.hideSystemUi(this);
            StatusBarUtil.setLightStatusBar(getWindow(), isLight);
        }else {
            StatusBarUtil.setStatusBarColor(BaseButtonActivity.this, getResources().getColor(R.color.activity_color_bg));
        }
        unbinder = ButterKnife.bind(this);
        errorDialog = new BluetoothErrorDialog(this);
    }

    @Override
    public void onDestroy() {
        // Only OkGo requests tagged with this activity are cancelled; unbinder comes from
        // onCreate, which must have completed.
        super.onDestroy();
        // 取消网络请求
        OkGo.getInstance().cancelTag(this);
        // 解除绑定
        unbinder.unbind();
        imm = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Usage reporting starts only after the stored privacy consent flag is true. Must stay
        // paired with the MobclickAgent.onPause call below, which checks the same flag.
        if (SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checks the same flag as onResume, so the reporting calls stay paired.
        if (SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both handlers read the same intent, so one intent can show a message dialog and also
        // count a Bluetooth error.
        openMessageDialog(intent);
        showBluetoothErrorDialog(intent);
    }

    public void showBluetoothErrorDialog(Intent intent) {
        // A missing status reads as 0 and is ignored; for example three intents with status 1 take
        // the counter to 1, 2, 3, and the third shows the dialog.
        int status = intent.getIntExtra("status", 0);
        if (status > 0) {
            sBluetoothErrorTime++;
            if (sBluetoothErrorTime >= 3 && errorDialog != null && !errorDialog.isShowing()) {
                errorDialog.show();
            }
        }
    }

    public void dismissBluetoothErrorDialog() {
        // The counter resets only if the dialog was showing; otherwise earlier counted errors
        // remain.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            sBluetoothErrorTime = 0;
        }
    }

    public void openMessageDialog(Intent intent) {
        // 开始Intent是点击推送的通知消息
        final int notificationId = intent.getIntExtra("notification_id", -1);
        // The notification id defaults to -1 when absent; a dialog appears only for type "ad" with
        // a non-empty alert and url.
        String alert = intent.getStringExtra("alert");
        String type = intent.getStringExtra("type");
        final String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(type) && "ad".equals(type)) {
            if (!TextUtils.isEmpty(alert) && !TextUtils.isEmpty(url)) {
                //弹出消息框
                new MaterialDialog.Builder(this)
                        .title("通知")//标题
                        .content(alert)//消息内容
                        .positiveText("打开")//确定按钮
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // Each way out of the dialog clears the notification; this one
                                // also opens the url through ACTION_VIEW.
                                XGPushManager.cancelNotifaction(BaseButtonActivity.this, notificationId);
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        })
                        .negativeText("忽略")//取消按钮
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                XGPushManager.cancelNotifaction(BaseButtonActivity.this, notificationId);
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Handles the back key, since outside taps are disabled by
                                // canceledOnTouchOutside(false).
                                XGPushManager.cancelNotifaction(BaseButtonActivity.this, notificationId);
                            }
                        })
                        .show();//显示消息框
            }
        }
    }

    /**
     * 打开 Intent 中携带的广告链接
     */
    public void openAdUrl(Intent intent) {
        // Reads ad_url rather than url and opens it in BrowserActivity with no dialog; an empty
        // value does nothing.
        String url = intent.getStringExtra("ad_url");
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(BaseButtonActivity.this, BrowserActivity.class);
            i.putExtra("url", url);
            startActivity(i);
        }
    }
}
