/*
 * Builds ACTION_VIEW intents for URLs and checks whether any installed activity can handle them.
 * canOpenUri returns false for a null context or an empty URL, and also when building or querying
 * the intent throws. Otherwise it asks the package manager, through canResolveIntent, for
 * activities that match the intent with MATCH_DEFAULT_ONLY.
 */
package com.quamenia.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class IntentUtils {

    public static boolean canOpenUri(Context context, String url) {
        boolean canOpen = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                canOpen = canResolveIntent(context, IntentUtils.createViewIntent(url));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return canOpen;
    }

    public static Intent createViewIntent(String url) {
        return createViewIntentWithPackage(url, null);

    }

    public static Intent createViewIntentWithPackage(String url, String packageName) {
        Intent intent = null;
        Uri uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        // A null or empty package leaves the intent open to any matching handler; a non-empty
        // package restricts it to that app.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True only when at least one activity matches.
        return resolveInfo != null && resolveInfo.size() > 0;
    }
}
