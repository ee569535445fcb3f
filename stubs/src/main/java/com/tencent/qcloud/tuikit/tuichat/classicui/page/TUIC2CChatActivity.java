// Stand-in for the chat kit's one-to-one chat screen (the app only names it in an intent it never starts).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;

public class TUIC2CChatActivity extends Activity {
}
