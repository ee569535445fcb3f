/*
 * Abstract activity base that sets up layout, open and close animations, the status bar and font
 * configuration, and reacts to intents delivered to it. onCreate inflates the subclass layout from
 * setLayoutId, styles the status bar from the flags stored by setTranslucent, binds ButterKnife
 * and builds the Bluetooth error dialog. onDestroy releases the binding and cancels OkGo requests
 * tagged with this activity. Each new intent may open a push message dialog and feed a Bluetooth
 * error counter that a static field shares across all instances. Usage reporting runs only while
 * the stored privacy flag is true.
 */
package com.syvevan.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public abstract class BaseActivity extends AppCompatActivity {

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
     * Both flags are read only inside onCreate, so setTranslucent has to run before
     * super.onCreate; in translucent mode isLight picks the status bar content tone.
     */
    private boolean isLight = true;
    /**
     * Created in onCreate and null until then, which is why show and dismiss check it first.
     */
    private BluetoothErrorDialog mErrorDialog;
    /**
     * Static, so error intents are counted across every BaseActivity instance for the life of the
     * process; it returns to zero only when a showing dialog is dismissed.
     */
    public static int sBluetoothErrorTime = 0;

    /**
     * The counter is reset only if the dialog was actually showing; otherwise earlier counted
     * errors stay, and the next error intent can reopen it at once.
     */
    public void dismissBluetoothErrorDialog() {
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
            sBluetoothErrorTime = 0;
        }
    }

    /**
     * 设置Activity中的布局视图
     *
     * @return 资源ID
     */
    public abstract int setLayoutId();

    /**
     * Adds no handling of its own, so taps outside an EditText do not close the keyboard in this
     * base class.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish() so the close animation pair applies to this activity's exit.
        overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_out);
        hideSoftKeyBoard();
    }

    /*
    使用默认配置，不跟随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, font scale 1.0 included, and writes it
        // into the Resources, so system font size changes never reach this activity's text; other
        // configuration fields are reset to defaults as well.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Returns what hideSoftInputFromWindow reports, or false when the service is unavailable; v
     * must be non-null because its window token is read.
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
        // Nothing is hidden when no view has focus; the service is looked up once and kept in imm
        // until onDestroy clears it.
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        Log.i("BaseActivity", "hideSoftKeyBoard: " + localView + " " + imm);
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
        // A null or non-EditText view always yields false, so the keyboard is left as it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            //获取输入框当前的location位置
            int left = leftTop[0];
            int top = leftTop[1];

            // Comparisons are strict: with left 100 and width 200, right is 300, so an x of 100 or
            // 300 counts as outside and returns true, while x 150 with y between top and bottom
            // returns false.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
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
        // On recreation from saved state, the support fragment keys are removed so super.onCreate
        // restores no fragments, and finish() closes this instance; the rest of onCreate still
        // runs.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:request_fragment_who");
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:support:request_indicies");
            savedInstanceState.remove("android:support:next_request_index");
            finish();
        }
        // Called before super.onCreate so the open animation pair applies to entering this
        // activity.
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
        super.onCreate(savedInstanceState);
        // The content view has to exist before ButterKnife.bind below looks up views.
        setContentView(setLayoutId());
        if (isTranslucent) {
            StatusBarHelper.hideSystemUi(this);
            StatusBarUtil.setLightStatusBar(getWindow(), isLight);
        }else {
            StatusBarUtil.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.line_color_303060));
        }
        unbinder = ButterKnife.bind(this);
        mErrorDialog = new BluetoothErrorDialog(this);
    }

    @Override
    public void onDestroy() {
        // Only OkGo requests whose tag is this activity are cancelled; unbinder is set in
        // onCreate, so that method must have completed before this runs.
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
        // Session reporting starts only once the stored agree_privacy flag is true; onPause checks
        // the same flag so the two calls stay paired.
        if (SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both handlers read the same intent on their own, so one intent can raise a message
        // dialog and also count a Bluetooth error.
        openMessageDialog(intent);
        showBluetoothErrorDialog(intent);
    }

    public void showBluetoothErrorDialog(Intent intent) {
        // A missing status reads as 0 and is ignored. Example: intents with status 2, 0, 1, 5 take
        // the counter to 1, 1, 2, 3, so the dialog opens on the fourth; later error intents keep
        // counting while it shows.
        int status = intent.getIntExtra("status", 0);
        if (status > 0) {
            sBluetoothErrorTime++;
            if (sBluetoothErrorTime >= 3 && mErrorDialog != null && !mErrorDialog.isShowing()) {
                mErrorDialog.show();
            }
        }
    }

    public void openMessageDialog(Intent intent) {
        // 开始Intent是点击推送的通知消息
        int notificationId = intent.getIntExtra("notification_id", -1);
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
                                // Opening clears the notification, then hands the url to whatever
                                // app handles ACTION_VIEW for it.
                                XGPushManager.cancelNotifaction(BaseActivity.this, notificationId);
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        })
                        .negativeText("忽略")//取消按钮
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                XGPushManager.cancelNotifaction(BaseActivity.this, notificationId);
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Covers the back key; outside taps cannot dismiss the dialog
                                // because canceledOnTouchOutside is false.
                                XGPushManager.cancelNotifaction(BaseActivity.this, notificationId);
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
        // Reads the ad_url extra rather than url and opens it in BrowserActivity under the url
        // extra with no dialog; an empty or missing value does nothing.
        String url = intent.getStringExtra("ad_url");
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(BaseActivity.this, BrowserActivity.class);
            i.putExtra("url", url);
            startActivity(i);
        }
    }
}
