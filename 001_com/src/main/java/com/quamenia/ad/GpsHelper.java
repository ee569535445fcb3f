package com.quamenia.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Whether location (GPS or network) is switched on; listeners hear when it changes.
 */
public class GpsHelper {

    public interface GpsStateListener {
        void gpsSwitchState(boolean gpsIsOpen);
    }

    public boolean gpsIsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private Context context;
    private BroadcastReceiver receiver;

    public GpsHelper() {
    }

    /** Tells the listener whenever location is switched on or off, until onDestroy. */
    public GpsHelper(Context context, final GpsStateListener listener) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.gpsSwitchState(gpsIsOpen(c));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void onDestroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
