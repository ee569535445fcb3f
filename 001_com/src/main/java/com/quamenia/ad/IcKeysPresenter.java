package com.quamenia.ad;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.mvp.lock.module.IcKeysModule;

/**
 * Loads the lock's IC keys (passwords, fingerprints, cards with their members), which the lock log
 * uses to name who opened.
 */
public class IcKeysPresenter implements LockManageContracts.IcKeysRequester {
    private LockManageContracts.IcKeysView view;

    public IcKeysPresenter(LockManageContracts.IcKeysView view) {
        this.view = view;
    }

    @Override
    public void getIcKeys(String lockId) {
        OkGo.<String>get(ApiUrls.getLockLogUrl(lockId))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            IcKeysModule module = new Gson().fromJson(response.body(), IcKeysModule.class);
                            view.loadIcKeys(module.getIcKeys());
                        }
                    }
                });
    }
}
