/*
 * Supplies device identifiers as strings and returns an empty string instead of null whenever the
 * context is null, a lookup yields null, or an AdSdkConfig setting blocks the lookup.
 * getOaidIfAllowed asks OaidUtils only when no custom controller is set or the controller allows
 * it. getGaid reads through GroupSdkStore only while personal ads are not limited, and
 * getCustomOaid returns a non-empty value taken from the custom controller.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdHelper {

    public static String getOaid2(Context context) {
        String oaid = "";
        if (context != null) {
            String thisOaid = OaidUtils.getHonorOaid(context);
            if (thisOaid != null) {
                oaid = thisOaid;
            }
        }
        return oaid;
    }

    public static String getOaidIfAllowed(Context context) {
        String oaid = "";
        if (context != null) {
            // A missing custom controller counts as permission to read the Oaid.
            boolean reqOaid = AdSdkConfig.getCustomController() == null || AdSdkConfig.getCustomController().isCanUseOaid();
            if (reqOaid) {
                String thisOaid = OaidUtils.getOaid(context);
                if (thisOaid != null) {
                    oaid = thisOaid;
                }
            }
        }
        return oaid;
    }

    public static String getGaid(Context context) {
        String gaid = "";

        if (context == null) {
            return gaid;
        }

        if (!AdSdkConfig.isLimitPersonalAds()) {
            // The value from DeviceIdProvider is passed to GroupSdkStore.getFromGroupSdk as the
            // third argument, under the key __GAID__.
            String thisGaid = (String) GroupSdkStore.getFromGroupSdk(context, "__GAID__", DeviceIdProvider.getGaid(context));
            if (thisGaid != null) {
                gaid = thisGaid;
            }
        }
        return gaid;
    }

    public static String getCustomOaid() {
        if (AdSdkConfig.getCustomController() != null) {
            final String oaid = AdSdkConfig.getCustomController().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                // Logs the outside value on every call that returns it.
                Logger.logAlways("Oaid is Outside Input: " + oaid);
                return oaid;
            }
        }

        return "";
    }
}
