/*
 * Picks a vendor-specific OAID provider from the device brand, manufacturer and system properties,
 * fetches the OAID through it, and reports the result to an OaidListener. register rejects null
 * input and repeated registration, then calls loadOaid. loadOaid chooses a provider and starts
 * fetchOaid, whose callback lands in onProviderOaid. An invalid result posts retry through
 * TaskScheduler with a delay of 2000, and retry re-enters loadOaid, with the shared attemptCount
 * bounding the loop. Callers use the getInstance singleton, so the attempt count and the
 * registered flag are shared.
 */
package com.zm.fda.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zm.fda.crashreport.FdaUtils;
import com.zm.fda.oaid.provider.GenericIdProvider;
import com.zm.fda.oaid.provider.CoolpadIdProvider;
import com.zm.fda.oaid.provider.FallbackIdProvider;
import com.zm.fda.oaid.provider.LenovoIdProvider;
import com.zm.fda.oaid.provider.MeizuIdProvider;
import com.zm.fda.oaid.NubiaIdProvider;
import com.zm.fda.oaid.provider.SamsungIdProvider;
import com.zm.fda.oaid.provider.VivoIdProvider;
import com.zm.fda.oaid.provider.OppoIdProvider;
import com.zm.fda.oaid.provider.huawei.HuaweiMobileServicesProvider;
import com.zm.fda.oaid.provider.honor.HonorIdProvider;
import com.zm.fda.oaid.provider.qihoo.Qihoo360IdProvider;
import com.zm.fda.oaid.provider.xiaomi.XiaomiIdProvider;
import com.zm.fda.oaid.util.OaidLog;
import com.zm.fda.oaid.util.TaskScheduler;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * oaid获取
 */
public class OaidIdentifier {

    private static final String LOG_TAG = "FDA_OAID";

    /**
     * Counted up by getAndIncrement in loadOaid and read in onProviderOaid; together these cap the
     * retry loop.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(0);

    /**
     * Holds the validity of the most recent provider result and is overwritten on each callback.
     */
    public volatile boolean oaidValid = false;

    /**
     * Set by register and never cleared here, so later register calls return without notifying
     * their listener.
     */
    public volatile boolean registered = false;

    public static volatile String oaid;

    /**
     * 获取到OAID后的回调接口
     */
    public interface OaidListener {
        /**
         * 获取到OAID的回调方法
         * 不支持获取OAID的设备上，获取到的OAID为空或者为全是0的字符串
         *
         * @param oaid  OAID
         * @param valid OAID是否有效
         */
        void onResult(String oaid, boolean valid);
    }

    /**
     * Re-enters loadOaid, which increments attemptCount again and re-runs the device checks to
     * pick a provider.
     */
    private void retry(Context context, OaidListener iOaidListener) {
        loadOaid(context, iOaidListener);
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the shared
     * instance lazily.
     */
    public static final class SingletonHolder {
        public static OaidIdentifier instance = new OaidIdentifier();
    }

    public static OaidIdentifier getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 通过反射读取 ro.build.version.emui，失败时返回空字符串
     */
    private static String getEmuiVersion() {
        // The static get is invoked with the class object as receiver, which a static call
        // ignores. Every failure is logged and mapped to an empty string, which the caller reads
        // as no EMUI version.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "ro.build.version.emui");
        } catch (ClassNotFoundException e) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }
        return "";
    }

    public final void loadOaid(Context context, OaidListener iOaidListener) {
        // attempt holds the value before the increment. Calls with attempt 0 to 4 proceed, and the
        // sixth call onward reports an empty, invalid result at once.
        int attempt = attemptCount.getAndIncrement();
        if (attempt > 4) {
            if (iOaidListener != null) {
                iOaidListener.onResult("", false);
            }
            return;
        }

        AbstractIdProvider idProvider = null;

        // With a null context no provider is chosen and nothing is fetched, so the listener gets
        // no callback; register filters out this case first.
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            boolean isHonor = Build.BRAND.toUpperCase().contains("HONOR");
            // Honor devices that do report an EMUI version leave idProvider null here, and the
            // HONOR brand test in the Huawei branch below then matches them.
            if (isHonor) {
                String emuiVer = getEmuiVersion();
                Log.i("HONOR", "getBuildVersion: " + emuiVer);
                // 没有 EMUI 版本号的荣耀设备使用荣耀的接口，否则按华为设备处理
                if (TextUtils.isEmpty(emuiVer)) {
                    OaidLog.print(LOG_TAG, "honor device", 'd');
                    idProvider = new HonorIdProvider(appContext);
                }
            }
            // Branches are tested top to bottom and the first match wins. For example, a HUAWEI
            // brand that also had an OPPO ROM property would get the Huawei provider.
            if (idProvider == null) {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toUpperCase().contains("HUAWEI") ||
                        Build.BRAND.toUpperCase().contains("HUAWEI") ||
                        Build.BRAND.toUpperCase().contains("HONOR") ||
                        !TextUtils.isEmpty(FdaUtils.getSystemProperty("ro.build.version.emui", ""))) {
                    OaidLog.print(LOG_TAG, "huawei device", 'd');
                    idProvider = new HuaweiMobileServicesProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("OPPO") ||
                        Build.BRAND.toUpperCase().contains("OPPO") ||
                        Build.BRAND.toUpperCase().contains("REALME") ||
                        !TextUtils.isEmpty(FdaUtils.getSystemProperty("ro.build.version.opporom", "")) ||
                        manufacturer.toUpperCase().contains("ONEPLUS") ||
                        Build.BRAND.toUpperCase().contains("ONEPLUS")) {
                    OppoIdProvider oppoProvider = new OppoIdProvider(appContext);
                    idProvider = oppoProvider;
                    // When the OPPO provider reports itself unavailable, FallbackIdProvider
                    // replaces it, and this swap is not logged.
                    if (!oppoProvider.isAvailable()) {
                        idProvider = new FallbackIdProvider(appContext);
                    }
                } else if (manufacturer.toUpperCase().contains("VIVO") ||
                        Build.BRAND.toUpperCase().contains("VIVO") ||
                        !TextUtils.isEmpty(FdaUtils.getSystemProperty("ro.vivo.os.version", ""))) {
                    OaidLog.print(LOG_TAG, "vivo device", 'd');
                    idProvider = new VivoIdProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("XIAOMI") ||
                        Build.BRAND.toUpperCase().contains("XIAOMI") ||
                        Build.BRAND.toUpperCase().contains("REDMI") ||
                        !TextUtils.isEmpty(FdaUtils.getSystemProperty("ro.miui.ui.version.name", "")) ||
                        manufacturer.toUpperCase().contains("BLACKSHARK") ||
                        Build.BRAND.toUpperCase().contains("BLACKSHARK")) {
                    OaidLog.print(LOG_TAG, "xiaomi device", 'd');
                    idProvider = new XiaomiIdProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("MEIZU") ||
                        Build.BRAND.toUpperCase().contains("MEIZU") ||
                        Build.DISPLAY.toUpperCase().contains("FLYME")) {
                    OaidLog.print(LOG_TAG, "meiZu device", 'd');
                    idProvider = new MeizuIdProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("SAMSUNG") ||
                        Build.BRAND.toUpperCase().contains("SAMSUNG")) {
                    OaidLog.print(LOG_TAG, "samsung device", 'd');
                    idProvider = new SamsungIdProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("LENOVO") ||
                        Build.BRAND.toUpperCase().contains("LENOVO") ||
                        manufacturer.toUpperCase().contains("MOTOROLA") ||
                        Build.BRAND.toUpperCase().contains("MOTOROLA") ||
                        Build.BRAND.toUpperCase().contains("ZUK")) {
                    OaidLog.print(LOG_TAG, "lenovo device", 'd');
                    idProvider = new LenovoIdProvider(appContext);
                } else if (manufacturer.toUpperCase().contains("NUBIA") ||
                        Build.BRAND.toUpperCase().contains("NUBIA")) {
                    OaidLog.print(LOG_TAG, "nubia device", 'd');
                    idProvider = new NubiaIdProvider(appContext);
                } else if (!TextUtils.isEmpty(FdaUtils.getSystemProperty("ro.build.uiversion", ""))) {
                    OaidLog.print(LOG_TAG, "360 device", 'd');
                    idProvider = new Qihoo360IdProvider(appContext);
                } else {
                    boolean coolpadInstalled;
                    // getPackageInfo throws when the package is missing, so the catch selects
                    // GenericIdProvider and a successful lookup selects CoolpadIdProvider.
                    try {
                        appContext.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                        coolpadInstalled = true;
                    } catch (Exception e) {
                        OaidLog.print(LOG_TAG, "other device", 'd');
                        idProvider = new GenericIdProvider(appContext);
                        coolpadInstalled = false;
                    }
                    if (coolpadInstalled) {
                        OaidLog.print(LOG_TAG, "coolpad device", 'd');
                        idProvider = new CoolpadIdProvider(appContext);
                    }
                }
            }
        }

        if (idProvider != null) {
            // idProvider is reassigned above and so is not effectively final; this final copy lets
            // the lambda capture it.
            final AbstractIdProvider provider = idProvider;
            idProvider.fetchOaid((oaid) -> {
                onProviderOaid(provider, iOaidListener, context, oaid);
            });
        }
    }

    public void register(Context context, OaidListener iOaidListener) {
        // Returns before registered is set, so register can still be called again later with a
        // listener.
        if (iOaidListener == null) {
            OaidLog.print("FDA_OAID_OaidIdentifier","IOaidListener is null", 'd');
            return;
        }
        if (context == null) {
            OaidLog.print("FDA_OAID_OaidIdentifier","context is null, OaidIdentifier register fail", 'd');
            // Reports a null context at once as an empty, invalid result, and registered stays
            // false.
            iOaidListener.onResult("", false);
            return;
        }
        if (registered) {
            OaidLog.print("FDA_OAID_OaidIdentifier","OaidIdentifier has registered", 'd');
            return;
        }
        // The flag is set before loading, so a repeated call during the first fetch is turned
        // away.
        registered = true;
        OaidLog.print("FDA_OAID_OaidIdentifier","OaidIdentifier init", 'd');
        loadOaid(context, iOaidListener);
    }

    private void onProviderOaid(AbstractIdProvider provider, OaidListener iOaidListener,Context context,String oaid) {
        // Only isValidOaid decides validity; the listener receives the raw oaid string even when
        // it is invalid.
        this.oaidValid = AbstractIdProvider.isValidOaid(oaid);
        if(!oaidValid){
            // attemptCount already includes the load that produced this result. Trace: the first
            // load moves it from 0 to 1 and an invalid result retries. The fourth load moves it to
            // 4, so that invalid result is final, which allows at most four fetches per register.
            if (attemptCount.get() >= 4) {
                if (iOaidListener != null) {
                    iOaidListener.onResult(oaid, false);
                }
            } else {
                // With a null listener, invalid results still retry up to the cap but nothing is
                // reported.
                TaskScheduler.postDelayed(() -> retry(context, iOaidListener), 2000);
            }
        }else{
            if(iOaidListener != null){
                iOaidListener.onResult(oaid, true);
            }
        }

    }
}
