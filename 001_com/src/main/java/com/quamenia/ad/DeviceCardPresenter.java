/*
 * Wraps a DeviceCardModel kept in the inherited store field and forwards destroy, listener and
 * context calls to it.
 */
package com.quamenia.ad;

import android.content.Context;

public class DeviceCardPresenter extends PresenterDelegate {

    public DeviceCardPresenter(Context context) {
        this.store = new DeviceCardModel(context);
    }


    public void onDestroy(StopEvent event) {
        if (this.store == null) {
            return;
        }
        this.store.onDestroy();
    }


    public void handleEvent(AdActionListener listener) {
        if (this.store == null) {
            return;
        }
        // store is typed by the base class, so the calls that exist only on DeviceCardModel check
        // the type first and do nothing on a null or different store; onDestroy needs only the
        // null check.
        if (!(this.store instanceof DeviceCardModel)) {
            return;
        }
        ((DeviceCardModel) this.store).handleEvent(listener);
    }

    public void attachContext(Context context) {
        if (this.store == null) {
            return;
        }
        if (!(this.store instanceof DeviceCardModel)) {
            return;
        }
        ((DeviceCardModel) this.store).attachContext(context);
    }

}
