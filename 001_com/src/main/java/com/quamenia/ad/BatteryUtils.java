package com.quamenia.ad;

import android.widget.ImageView;

import com.syvevan.R;

/**
 * The battery icon for a lock's battery level (bands as the key detail page draws them).
 */
public class BatteryUtils {

    public static void setBatteryIcon(ImageView icon, int battery) {
        if (battery > 80 && battery <= 100) {
            icon.setImageResource(R.drawable.ic_battery100);
        } else if (battery > 60 && battery <= 80) {
            icon.setImageResource(R.drawable.ic_battery80);
        } else if (battery > 50 && battery <= 60) {
            icon.setImageResource(R.drawable.ic_battery60);
        } else if (battery > 40 && battery <= 50) {
            icon.setImageResource(R.drawable.ic_battery50);
        } else if (battery > 20 && battery <= 40) {
            icon.setImageResource(R.drawable.ic_battery40);
        } else if (battery > 10 && battery <= 20) {
            icon.setImageResource(R.drawable.ic_battery20);
        } else if (battery > 0 && battery <= 10) {
            icon.setImageResource(R.drawable.ic_battery10);
        } else {
            icon.setImageResource(R.drawable.ic_battery_disconnect);
        }
    }
}
