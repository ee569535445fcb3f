/*
 * Returns stored device identifier strings, or "" when there is no context, when the ad policy
 * forbids it, or when nothing is stored.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

public class OaidUtils {
    public static String getOaid(Context context) {
        if (context == null) return "";
        String oaidValue = null;
        if(AdPolicyManager.getPolicy() != null){
            oaidValue = AdPolicyManager.getPolicy().getOaidValue();
        }
        // A non-empty value from the policy wins even when the policy is restricted; with no
        // policy at all, the stored value is returned.
        if (!TextUtils.isEmpty(oaidValue)){
            return oaidValue;
        }
        if (AdPolicyManager.getPolicy() != null && (AdPolicyManager.isRestricted() || !AdPolicyManager.getPolicy().isAllowed())) return "";
        String oaid = PrefsUtils.getString(context, "__OAID__");
        return oaid != null ? oaid : "";
    }

    public static String getHonorOaid(Context context){
        if (context == null) return "";
        if (AdPolicyManager.getPolicy() != null && (AdPolicyManager.isRestricted() || !AdPolicyManager.getPolicy().isAllowed())) return "";
        String oaid = PrefsUtils.getString(context, "__HONOROAID__");
        return oaid != null ? oaid : "";
    }

}
