/*
 * Final step of the bind-key administrator flow: reports the server's registration reply to the
 * OnAddAdminCallback2 held by the originating AddAdminCallback, reached through BindKeyCallback.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.utils.ByteUtils;

public class AddAdminResponseCallback implements ResultCallback<AddAdministratorSunProtocolResponse> {
    public final BindKeyCallback bindKey;

    public AddAdminResponseCallback(BindKeyCallback bindKeyCallback) {
        bindKey = bindKeyCallback;
    }

    @Override
    public void onSuccess(AddAdministratorSunProtocolResponse response) {
        if (response.isSuccess()) {
            if (bindKey.addAdmin.callback != null) {
                AddAdministratorSunProtocolResponse.DataBean data = response.getData();
                OnAddAdminCallback2 callback = bindKey.addAdmin.callback;
                // On success the code is fixed at 0, and the room and key ids come from the
                // response data.
                callback.onAddAdminCallback(0, response.getMsg(), data.getRoomId(), data.getKeyId());
            }
        } else if (bindKey.addAdmin.callback != null) {
            // A server-side failure forwards the response's own code and message, with empty ids.
            bindKey.addAdmin.callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
        }
    }

    @Override
    public void onError(Throwable t) {
        if (bindKey.addAdmin.callback != null) {
            // Request errors use the fixed code -88.
            bindKey.addAdmin.callback.onAddAdminCallback(-88, ByteUtils.getErrorMessage(-88), "", "");
        }
    }
}
