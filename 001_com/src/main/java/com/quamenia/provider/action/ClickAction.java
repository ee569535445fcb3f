/*
 * Carries out an ad click. It first fires the ad's click tracking, then acts on the ad's action
 * type: it opens the URL in an in-app web page, downloads and installs an APK, or opens a deep
 * link. The download path needs storage permission, queues the file with the system
 * DownloadManager into the public Downloads folder, and installs it from a completion callback
 * through a package-installer intent. If the install or deep-link launch fails, a toast tells the
 * user.
 */
package com.quamenia.provider.action;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.DownloadHelper;
import com.quamenia.ad.InstallHelper;
import com.quamenia.ui.WebViewActivity;

import java.io.File;

public class ClickAction {

    /**
     * Action-type codes matched against AdBean.actionType in action. Any other value gets click
     * tracking only.
     */
    public static final int ACTION_H5 = 1;
    public static final int ACTION_DOWNLOAD = 2;
    public static final int ACTION_DEEPLINK = 3;

    /**
     * Opens WebViewActivity with the ad URL under the extra key "linkUrl", which that activity has
     * to read using the same key.
     */
    private void web(Context context, AdBean adInfo) {
        String landingPage = adInfo.url;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("linkUrl", landingPage);
        context.startActivity(intent);
    }

    /**
     * A null ad does nothing, not even tracking. Tracking is queued before the action, so the
     * click is counted even if the launch below fails.
     */
    public void action(final Activity activity, AdBean adInfo) {
        if (adInfo != null) {
            new TrackerAction().ActionClick(adInfo);
            switch (adInfo.actionType) {
                case ACTION_H5:
                    web(activity, adInfo);
                    break;
                case ACTION_DOWNLOAD:
                    download(activity, adInfo);
                    break;
                case ACTION_DEEPLINK:
                    deepLink(activity, adInfo);
                    break;
            }
        }
    }

    /**
     * Nothing happens without storage permission: checkStoragePermission asks for it and returns
     * false, so the user has to click again after granting it.
     */
    private void download(Activity activity, AdBean adInfo) {
        if (checkStoragePermission(activity)) {
            DownloadHelper downloadHelper = new DownloadHelper(activity);
            String url = adInfo.url;
            // The name comes from the current time in milliseconds, so each click writes a new
            // file rather than reusing an earlier one.
            String fileName = System.currentTimeMillis() + ".apk";
            DownloadHelper.DownloadListener downloadListener = new DownloadHelper.DownloadListener() {
                @Override
                public void onDownloadStart() {
                }

                @Override
                public void onDownloadComplete(File apkFile) {
                    InstallHelper installHelper = new InstallHelper(activity, null);
                    installHelper.apkFile = apkFile;
                    boolean canInstall = true;
                    // Android 8.0及以上检查安装权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canInstall = activity.getPackageManager().canRequestPackageInstalls();
                    }
                    // Without install permission, the request screen is opened and the callback
                    // returns. Nothing here retries, so this download is not installed afterwards.
                    if (!canInstall) {
                        installHelper.requestInstallPermission();
                        return;
                    }
                    // Skips the install if the file is no longer there, for example because it was
                    // removed after the download finished.
                    if (installHelper.apkFile == null || !installHelper.apkFile.exists()) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Android 7.0及以上使用FileProvider
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the app package name plus ".provider". The host app
                        // must declare a FileProvider with exactly that authority and a path that
                        // covers the Downloads folder, or getUriForFile throws.
                        String authority = activity.getApplicationContext().getPackageName() + ".provider";
                        Uri apkUri = FileProvider.getUriForFile(activity, authority, installHelper.apkFile);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // The installer needs read access to the content URI, and this flag grants
                        // it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(installHelper.apkFile), "application/vnd.android.package-archive");
                    }

                    // A launch failure, such as no activity handling the APK type, is caught and
                    // shown as a toast instead of crashing.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(installHelper.context, "安装失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDownloadProgress(int progress) {

                }

                @Override
                public void onDownloadFailed(String error) {

                }
            };
            // The helper keeps the same file name that is used as the download destination below.
            downloadHelper.fileName = fileName;

            // 创建下载目录
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            // 删除已存在的文件
            File apkFile = new File(downloadDir, fileName);
            // Removes any file already stored under this name before the download is queued.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            // 创建下载请求
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle("应用下载")
                    .setDescription("正在下载应用...")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);

            // 开始下载
            downloadHelper.downloadId = downloadHelper.downloadManager.enqueue(request);
            // 注册广播接收器监听下载完成
            downloadHelper.receiver = downloadHelper.new DownloadReceiver(downloadListener);
            // The receiver listens for every download-complete broadcast on the helper's context.
            // It is given the listener whose onDownloadComplete performs the install.
            downloadHelper.context.registerReceiver(downloadHelper.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // 开始进度更新线程
            new Thread(downloadHelper.new DownloadTask(downloadHelper.downloadId, downloadListener)).start();

            // Called only after the request is queued and the receiver and progress thread are
            // running; the callback is empty here.
            downloadListener.onDownloadStart();
        }
    }

    /**
     * Any failure to parse or launch the link, such as no app handling it, is caught and shown as
     * a toast. There is no fallback to the web URL.
     */
    private void deepLink(Context context, AdBean adInfo) {
        try {
            Uri uri = Uri.parse(adInfo.deepLinkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts the
     * permission request and returns false; the result arrives in the activity's
     * onRequestPermissionsResult with request code 1.
     */
    public boolean checkStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Request code sent with the storage permission request so that the activity can recognize the
     * result.
     */
    private static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 1;
}
