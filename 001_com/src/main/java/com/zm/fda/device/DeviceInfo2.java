/*
 * Collects device and app details for reports: the package name, a session id, Huawei build
 * values, a short network code, the app version and a lasting user id. Huawei values and the
 * version are cached in static fields of RomUtils and AppInfo, and the user id is kept in memory
 * and in shared preferences, so later calls skip the lookups.
 */
package com.zm.fda.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zm.fda.crashreport.CrashReporter;
import com.zm.fda.crashreport.FdaUtils;
import com.zm.fda.busi.IPubParams;
import com.zm.fda.common.AppInfo;
import com.zm.fda.common.RomUtils;
import com.zm.fda.common.SessionUtils;
import com.zm.fda.common.StrUtils;
import com.zm.fda.oaid.AbstractIdProvider;

import java.util.UUID;

public class DeviceInfo2 {

    public Context context;

    public final IPubParams pubParams;

    public String packageName;

    public String sessionId;

    public DeviceInfo2(Context context, IPubParams pubParams) {
        if (context != null) {
            this.packageName = context.getPackageName();
            this.context = context;
        }

        this.pubParams = pubParams;
        // Each DeviceInfo2 gets one session id at construction, not a new one per call.
        sessionId = SessionUtils.createSessionId();
    }


    /**
     * 华为HUAWEI用户, build display id (读取后缓存)
     */
    public String getHuaweiBuildDisplayId() {
        // The property is read once and kept in RomUtils. On a non-Huawei device the field stays
        // null, and String.valueOf returns the text "null".
        if (RomUtils.huaweiDisplayId == null && RomUtils.isHuawei) {
            RomUtils.huaweiDisplayId = RomUtils.getSystemProperty("ro.huawei.build.display.id", "");
        }
        return String.valueOf(RomUtils.huaweiDisplayId);
    }

    /**
     * 华为HUAWEI用户, 平台版本 (读取后缓存)
     */
    public String getHwPlatformVersion() {
        if (RomUtils.hwPlatformVersion == null && RomUtils.isHuawei) {
            RomUtils.hwPlatformVersion = RomUtils.getSystemProperty("hw_sc.build.platform.version", "");
        }
        return String.valueOf(RomUtils.hwPlatformVersion);
    }

    public String getNetworkType() {
        try {
            int netType = FdaUtils.getNetworkType(context);
            // Maps the FdaUtils code so that 1 gives "w" and 0 gives "g". Any other code or an
            // exception gives an empty string.
            if (netType == 1) {
                return "w";
            } else if (netType == 0) {
                return "g";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public IPubParams getPubParams() {
        return pubParams;
    }

    public String suid;

    public String getSuid() {
        // The lookup order is memory, then the saved "suid" preference, then a valid OAID, then
        // the Android id, then an MD5 of a random UUID plus the time, and last a raw UUID. A newly
        // chosen value is written back to the preference.
        if (!TextUtils.isEmpty(suid)) {
            return suid;
        }

        // 读取缓存
        suid = FdaUtils.getSharedPrefString(CrashReporter.appContext, "file_fob_event", "suid", "");
        // A stored value that passes isValidId is returned without being saved again.
        if (isValidId(suid)) {
            return suid;
        }

        if (pubParams != null) {
            suid = FdaUtils.getOaid(pubParams);
            // oaid 要做判断
            if (!AbstractIdProvider.isValidOaid(suid)) {
                // An OAID that AbstractIdProvider rejects is blanked, so the Android id is tried
                // next.
                suid = "";
            }

            if (!isValidId(suid)) {
                suid = pubParams.getAndroidId();
            }
        }

        // android id 无效，则随机生成
        if (!isValidId(suid)) {
            suid = FdaUtils.md5(UUID.randomUUID().toString() + System.currentTimeMillis());
        }

        if (!isValidId(suid)) {
            // md5生成的id不正常, 直接取UUID
            suid = UUID.randomUUID().toString();
        }

        // 保存到存储
        FdaUtils.putSharedPrefString(CrashReporter.appContext, "file_fob_event", "suid", suid);

        // 最后返回
        return suid;
    }

    public int getPlatformCode() {
        return AppInfo.getPlatformCode(context);
    }

    public String getAppVersion() {
        Context context = this.context;
        String versionName;
        // Once AppInfo.versionName is filled, the package manager is not asked again. A null
        // context or a failed lookup is caught and yields "".
        if (!TextUtils.isEmpty(AppInfo.versionName)) {
            versionName = AppInfo.versionName;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                AppInfo.versionCode = packageInfo.versionCode;
                AppInfo.versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            versionName = AppInfo.versionName;
        }
        return StrUtils.nullToEmpty(versionName);
    }

    public final boolean isValidId(String id){
        // An id needs at least 10 characters that are not all one repeated character. For example,
        // "aaaaaaaaaa" and "123" fail, while "a1b2c3d4e5" passes.
        return !TextUtils.isEmpty(id) && id.length() >= 10 && !id.matches("(.)\\1+");
    }
}
