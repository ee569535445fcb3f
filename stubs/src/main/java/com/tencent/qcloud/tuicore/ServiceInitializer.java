// Stand-in for the chat kit's application-context holder (set when the kit logs in or a chat page is created).
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class ServiceInitializer {

    private static Context appContext;

    private ServiceInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
