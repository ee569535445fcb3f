/*
 * Fetches an OAID from the MSA service in the package com.android.creator. isSupported checks
 * whether that package is installed. requestOaid binds to its service through ServiceConnector,
 * whose callback converts the binder to IdsSupplier and reads the ID.
 */
package com.quamenia.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.beizi.fusion.sm.b.d;
import com.beizi.fusion.sm.repeackage.com.android.creator.IdsSupplier;

public class OaidProvider implements AdLoader {
    private final Context context;

    public OaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, so the catch, not the null check,
            // is the usual path to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.creator", 0);
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    @Override
    public void requestOaid(ErrorCallback errorCallback) {
        // A missing context or callback returns without invoking any callback.
        if (context == null || errorCallback == null) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        ServiceConnector.bind(context, intent, errorCallback, new ServiceConnector.ServiceCallback() {
            @Override
            public String queryId(IBinder iBinder) throws d, RemoteException {
                IdsSupplier asInterface = IdsSupplier.Stub.asInterface(iBinder);
                if (asInterface == null) {
                    // A binder that yields no IdsSupplier is reported by throwing d.
                    throw new d("IdsSupplier is null");
                } else {
                    return asInterface.getOAID();
                }
            }
        });
    }
}
