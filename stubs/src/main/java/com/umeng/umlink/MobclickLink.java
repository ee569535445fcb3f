// Stand-in for the Umeng deep-link service: a link is read from the URI itself (path and query);
// there is no install-attribution server, so install parameters never arrive.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {

    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uri == null) {
                listener.onError("no link");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            String path = uri.getPath();
            listener.onLink(path == null ? "" : path, params);
        });
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
    }
}
