/*
 * Final step of the password administrator flow: turns the server's registration reply into one
 * call on the caller's OnAddAdminPasswordCallback, reached through the key callback's flow
 * reference. On success the room and key ids come from the response data. On a server failure or a
 * request error the ids are empty.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.utils.ByteUtils;

public class AddAdminPasswordResponseCallback implements ResultCallback<AddAdministratorSunProtocolResponse> {

    public final AddAdminPasswordKeyCallback keyCallback;

    public AddAdminPasswordResponseCallback(AddAdminPasswordKeyCallback callback) {
        this.keyCallback = callback;
    }

    @Override
    public void onSuccess(AddAdministratorSunProtocolResponse response) {
        if (response.isSuccess()) {
            if (keyCallback.flow.callback != null) {
                AddAdministratorSunProtocolResponse.DataBean data = response.getData();
                OnAddAdminPasswordCallback callback = keyCallback.flow.callback;
                // Success is reported as code 0 rather than the response's own code, with an empty
                // fourth argument.
                callback.onAddAdminPasswordCallback(0, response.getMsg(), keyCallback.flow.device, "", data.getRoomId(), data.getKeyId());
            }
        } else if (keyCallback.flow.callback != null) {
            OnAddAdminPasswordCallback callback2 = keyCallback.flow.callback;
            callback2.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), keyCallback.flow.device, "", "", "");
        }
    }

    @Override
    public void onError(Throwable t) {
        if (keyCallback.flow.callback != null) {
            OnAddAdminPasswordCallback callback = keyCallback.flow.callback;
            // Request errors use the fixed code -88 and the message ByteUtils returns for it.
            callback.onAddAdminPasswordCallback(-88, ByteUtils.getErrorMessage(-88), keyCallback.flow.device, "", "", "");
        }
    }
}
