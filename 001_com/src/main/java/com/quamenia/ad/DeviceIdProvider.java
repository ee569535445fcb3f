/*
 * Obtains a device identifier by binding to a separate service package over IPC and reading the ID
 * through its AIDL interface. ServiceBinder.bind handles the binding and delivery to the callback,
 * and the IdReader supplies only the read step. isSupported only checks whether that package is
 * installed.
 */
package com.quamenia.ad;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.milavex.sdk.DeviceIdException;
import com.milavex.sdk.IDeviceIdService;

public class DeviceIdProvider implements DeviceIdSupplier {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void requestDeviceId(DeviceIdCallback callback) {
        // With a null context or callback the method returns silently, so the callback is never
        // invoked.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceBinder.bind(context, intent, callback, new ServiceBinder.IdReader() {
            @Override
            public String readId(IBinder binder) throws DeviceIdException, RemoteException {
                IDeviceIdService deviceIdInterface = IDeviceIdService.Stub.asInterface(binder);
                if (deviceIdInterface != null) {
                    return deviceIdInterface.getDeviceId();
                }
                // A null interface is reported as a DeviceIdException rather than as a null ID.
                throw new DeviceIdException("IDeviceIdService is null");
            }
        });
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
    }
}
