package com.quamenia.ad;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.milavex.sdk.RunState;

/**
 * 包接收者
 */
public class PackageReceiver implements Toggles.Toggleable {

    public RunState state = RunState.STOP;
    public PackageEventReceiver receiver;

    public PackageReceiver() {
        if (receiver == null) {
            receiver = new PackageEventReceiver();
        }
    }

    @Override
    public boolean start() {
        if (state != RunState.RUNNING) {
            register(AppRuntime.getInstance().getContext());
            this.state = RunState.RUNNING;
            return true;
        }
        return false;
    }

    @Override
    public void stop() {
        if (this.state == RunState.RUNNING) {
            unregister(AppRuntime.getInstance().getContext());
            this.state = RunState.STOP;
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringUtils2.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            filter.addAction(StringUtils2.decode(""));
        }
        filter.addAction(StringUtils2.decode(""));
        filter.addAction(StringUtils2.decode(""));
        filter.addAction(StringUtils2.decode(""));
        filter.addDataScheme("package");
        BroadcastUtils.registerReceiver(context, receiver, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
