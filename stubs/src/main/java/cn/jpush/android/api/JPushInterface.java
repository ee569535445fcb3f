// Stand-in for the JPush push service API: there is no alias to delete on this phone.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
