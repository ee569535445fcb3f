package com.quamenia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * Holds a downloaded APK and asks the user to allow installs from this app when needed.
 */
public class InstallHelper {

    public final Context context;
    public File apkFile;

    public InstallHelper(Activity activity, File apkFile) {
        this.context = activity;
        this.apkFile = apkFile;
    }

    public void requestInstallPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
