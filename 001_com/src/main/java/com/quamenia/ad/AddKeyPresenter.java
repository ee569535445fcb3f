package com.quamenia.ad;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Saves a password, fingerprint or card that the lock has just taken on the server, under the
 * lock's member.
 */
public class AddKeyPresenter implements LockManageContracts.KeyAddPresenter {
    private LockManageContracts.AddKeyView view;

    public AddKeyPresenter(LockManageContracts.AddKeyView view) {
        this.view = view;
    }

    @Override
    public void addKey(String lockId, JsonObject json) {
        OkGo.<String>post(ApiUrls.addLockKey(lockId))
                .tag(view.getActivity())
                .upJson(json.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            view.addKeySuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }
                });
    }
}
