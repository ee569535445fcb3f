package com.zenvabex.numen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvabex.numen.ServiceLauncher;
import com.zenvabex.numen.util.Logger;

/**
 * desc: 接收广播后尝试启动工作服务
 */

public class GarbageReceiver extends BroadcastReceiver {

    /**
     * Logs the broadcast's action, then asks the shared launcher to start the work service,
     * whichever broadcast arrived.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(intent.getAction());
        Logger.log("GarbageReceiver try start work service");
        ServiceLauncher.getInstance().start();
    }
}
