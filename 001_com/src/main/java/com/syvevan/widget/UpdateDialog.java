/*
 * Shows a non-cancelable dialog for a LatestVersion and acts on its update action when the update
 * button is pressed. "visit" opens the URL. "download" either sends the user to an installed app
 * store chosen from a list embedded in the URL, or downloads the APK with OkGo and hands it to the
 * installer. ButterKnife injects the view fields in onCreate, so they are null before it runs. The
 * "force" policy keeps the cancel button from being shown and keeps the dialog open after sending
 * the user to a store or browser.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.entity.LatestVersion;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDialog extends Dialog {

    @BindView(R.id.tv_new_version)
    public TextView mNewVersion;
    @BindView(R.id.ll_update_content)
    public LinearLayout mUpdateContentLayout;
    @BindView(R.id.tv_update_content)
    public TextView mUpdateContent;
    @BindView(R.id.ll_progressbar_layout)
    public LinearLayout mProgressLayout;
    @BindView(R.id.pb_download_app)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_download_progress)
    public TextView mProgress;
    @BindView(R.id.tv_cancel_update)
    public TextView mCancelButton;
    @BindView(R.id.tv_update)
    public TextView mUpdateButton;

    /**
     * Used for package lookups and the store fallback page. Other intents in update() go through
     * getContext().
     */
    private Context context;
    private LatestVersion latestVersion;

    /**
     * Store app package names, looked up in update() by the short store names read from the URL.
     */
    private final String huaweiMarketPkg = "com.huawei.appmarket";
    private final String oppoMarketPkg = "com.oppo.market";
    private final String heytapMarketPkg = "com.heytap.market";
    private final String vivoMarketPkg = "com.bbk.appstore";
    private final String xiaomiMarketPkg = "com.xiaomi.market";
    private final String meizuMarketPkg = "com.meizu.mstore";
    private final String samsungMarketPkg = "com.sec.android.app.samsungapps";
    private final String lenovoMarketPkg = "com.lenovo.leos.appstore";
    private final String baiduMarketPkg = "com.baidu.appsearch";
    private final String qihooMarketPkg = "com.qihoo.appstore";
    private final String tencentMarketPkg = "com.tencent.android.qqdownloader";

    public UpdateDialog(@NonNull Context context, LatestVersion latestVersion) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.latestVersion = latestVersion;
    }

    /**
     * Tagging the request with this dialog lets OkGo cancel it by tag. The file is saved under the
     * app's external download directory with a fixed name.
     */
    private void downloadApk(String url) {

        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(PathUtils.getExternalAppDownloadPath(), "0Key.apk") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<File> response) {
                // The response body is the saved APK file, passed straight to the system install
                // flow.
                AppUtils.installApp(response.body());
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1 and is truncated, not rounded. For example, 0.374 sets
                // the bar to 37 and the label to "37%".
                mProgressBar.setProgress((int) (progress.fraction * 100));
                mProgress.setText((int) (progress.fraction * 100) + "%");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                ToastUtils2.showMessage("下载失败");
            }

            @Override
            public void onFinish() {
                // Closes the dialog once the request ends.
                dismiss();
            }
        });
    }

    /**
     * Asks PackageManager for the package info: NameNotFoundException means the package is not
     * installed. An empty name returns false without a lookup.
     */
    public static boolean isExist(Context context, String pkg) {
        if (StringUtils2.isEmpty(pkg)) {
            return false;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Builds a market details link for pkg. If storePkg is given, the intent is pinned to that
     * store; otherwise any matching app may handle it. NEW_TASK lets a non-Activity context start
     * it. Any failure, including no matching activity, is printed and ignored.
     */
    public static void startAppStore(Context context, String pkg, String storePkg) {
        try {
            if (StringUtils2.isEmpty(pkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!StringUtils2.isEmpty(storePkg)) {
                intent.setPackage(storePkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_cancel_update)
    public void cancelUpdate() {
        dismiss();
    }

    /**
     * Opens the store listing if marketPkg is installed. Otherwise it opens a web download page
     * for the package through the dialog's own context.
     */
    public void goThirdApp(Context context, String pkgName, String marketPkg) {
        if (isExist(context, marketPkg)) {
            startAppStore(context, pkgName, marketPkg);
        } else {
            // 前往应用宝下载
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        // With back and outside touches both disabled, the dialog closes only through an explicit
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Must follow setContentView so that the bound ids exist in the window.
        ButterKnife.bind(this);

        mNewVersion.setText("v" + latestVersion.getVersion());
        mUpdateContent.setText(latestVersion.getContent());
        // Visibility is only ever set to VISIBLE here, so under "force" the cancel button keeps
        // whatever state the layout gives it.
        if (!"force".equals(latestVersion.getUpdatePolicy())) {
            mCancelButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_update)
    public void update() {
        // Any action other than "visit" or "download" leaves the dialog unchanged.
        switch (latestVersion.getUpdateAction()) {
            case "visit":
                Uri uri = Uri.parse(latestVersion.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);

                if (!"force".equals(latestVersion.getUpdatePolicy())) {
                    dismiss();
                }
                break;
            case "download":
                String url = latestVersion.getUrl();
                Log.i("download--->>>url", url);
                // A market URL carries two embedded parts: the store list between braces and the
                // fallback APK address between square brackets. For example, a URL containing
                // {huawei,download} and [X] gives markets "huawei,download" and apkUrl "X".
                if (url.contains("market://")) {
                    String markets = url.substring(url.indexOf("{") + 1, url.indexOf("}"));
                    String apkUrl = url.substring(url.indexOf("[") + 1, url.indexOf("]"));
                    Log.i("download--->>>markets", markets);
                    Log.i("download--->>>apkUrl", apkUrl);
                    String[] markList = markets.split(",");

                    String pkgName = context.getPackageName();

                    // Maps short store names to packages. "oppo" has two candidates, stored under
                    // oppo1 and oppo2 and tried in that order.
                    Map<String, String> map = new HashMap<>();

                    map.put("huawei", huaweiMarketPkg);
                    map.put("oppo1", oppoMarketPkg);
                    map.put("oppo2", heytapMarketPkg);
                    map.put("vivo", vivoMarketPkg);
                    map.put("xiaomi", xiaomiMarketPkg);
                    map.put("meizu", meizuMarketPkg);
                    map.put("samsung", samsungMarketPkg);
                    map.put("lenovo", lenovoMarketPkg);
                    map.put("baidu", baiduMarketPkg);
                    map.put("360", qihooMarketPkg);
                    map.put("yyb", tencentMarketPkg);

                    // 跳转到对应商店
                    for (int i = 0; i< markList.length; i++) {
                        // Stores are tried in list order, and the first installed one wins. The
                        // method returns there, skipping later entries and the download or jump
                        // fallback. Entries such as "download" or "jump" have no map entry.
                        if ("oppo".equals(markList[i])) {
                            if (isExist(context, map.get("oppo1"))) {
                                goThirdApp(context, pkgName, map.get("oppo1"));
                                if ( !"force".equals(latestVersion.getUpdatePolicy())) {
                                    dismiss();
                                }
                                return;
                            } else if (isExist(context, map.get("oppo2"))) {
                                goThirdApp(context, pkgName, map.get("oppo2"));
                                if ( !"force".equals(latestVersion.getUpdatePolicy())) {
                                    dismiss();
                                }
                                return;
                            }
                        } else {
                            if (isExist(context, map.get(markList[i]))) {
                                goThirdApp(context, pkgName, map.get(markList[i]));
                                if ( !"force".equals(latestVersion.getUpdatePolicy())) {
                                    dismiss();
                                }
                                return;
                            }
                        }
                    }


                    // 是否下载
                    boolean isDownload = markets.contains("download");
                    // 是否去其他网页下载
                    boolean isJump = markets.contains("jump");

                    // Reached only when no listed store is installed. The checks are substring
                    // tests on the whole list, and "download" takes priority over "jump" when both
                    // appear.
                    if (isDownload) {

                        // Switches the dialog to progress mode: hides the notes and cancel button
                        // and disables the update button so a second download cannot start.
                        setCancelable(false);
                        mUpdateContentLayout.setVisibility(View.GONE);
                        mCancelButton.setVisibility(View.GONE);
                        mProgressLayout.setVisibility(View.VISIBLE);
                        mUpdateButton.setText("下载中...");
                        mUpdateButton.setEnabled(false);
                        mUpdateButton.setTextColor(Color.parseColor("#666666"));
                        mUpdateButton.setBackgroundResource(R.drawable.bg_update_btn_grey);

                        downloadApk(apkUrl);

                    } else if (isJump) {
                        // jump opens the bracketed address in a browser instead of downloading
                        // in-app.
                        Uri apkUri = Uri.parse(apkUrl);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                        getContext().startActivity(browserIntent);
                        if ( !"force".equals(latestVersion.getUpdatePolicy())) {
                            dismiss();
                        }
                    }
                } else {

                    // A URL without a market prefix is treated as a direct APK address and
                    // downloaded with the same progress view.
                    setCancelable(false);
                    mUpdateContentLayout.setVisibility(View.GONE);
                    mCancelButton.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mUpdateButton.setText("下载中...");
                    mUpdateButton.setEnabled(false);
                    mUpdateButton.setTextColor(Color.parseColor("#666666"));
                    mUpdateButton.setBackgroundResource(R.drawable.bg_update_btn_grey);

                    downloadApk(latestVersion.getUrl());
                }
                break;
        }
    }
}
