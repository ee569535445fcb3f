/*
 * Reads the OAID on Coolpad devices from a service in another package. isSupported checks that
 * package is installed; getOaid builds an explicit intent for its DeviceIdService and hands it to
 * ServiceConnector with a ServiceCallback. That callback turns the bound binder into
 * IDeviceIdManager and asks for the OAID for this app's package name.
 */
package com.quamenia.ad;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.beizi.fusion.sm.b.d;
import com.beizi.fusion.sm.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * 酷派设备的OAID查询实现
 * <p>
 * <ul>
 * <li>查询依赖服务：com.coolpad.deviceidsupport</li>
 * </ul>
 */
public class CoolpadOaidProvider implements AdLoader {
    /**
     * 查询包名
     */
    private static final String PACKAGE_NAME = "com.coolpad.deviceidsupport";

    /**
     * OAID查询服务完整包名
     */
    private static final String OAID_SERVICE_CLASS_NAME =
            "com.coolpad.deviceidsupport.DeviceIdService";

    private final Context appContext;

    /**
     * An Application is kept as is; any other context is replaced by its application context so no
     * Activity is held.
     */
    public CoolpadOaidProvider(Context context) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public boolean isSupported(){
        // Covers getApplicationContext having returned null.
        if (appContext == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so that case
            // is logged and reported as unsupported.
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(PACKAGE_NAME, 0);
            return packageInfo != null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @Override
    public void getOaid(ErrorCallback callback) {
        Context context = appContext;
        // With no context or callback it returns without binding, so no result is delivered.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(PACKAGE_NAME, OAID_SERVICE_CLASS_NAME);
        intent.setComponent(componentName);
        ServiceConnector.bindService(context, intent, callback, new ServiceCallback() {

            @Override
            public String fetchOaid(IBinder iBinder) throws d, RemoteException {//服务回调oaid，通过此方法获取
                IDeviceIdManager deviceIdManager = IDeviceIdManager.Stub.asInterface(iBinder);
                if (deviceIdManager == null) {
                    // An unusable binder is reported by throwing d instead of returning a null
                    // OAID.
                    throw new d("IDeviceIdManager is null");
                }
                return deviceIdManager.getOAID(appContext.getPackageName());
            }

        });
    }
}
