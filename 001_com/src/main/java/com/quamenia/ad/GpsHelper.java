package com.quamenia.ad;

import android.content.Context;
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
}
