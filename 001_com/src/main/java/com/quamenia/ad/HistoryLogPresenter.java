/*
 * Fetches the open-log history from the ad API and passes it to the view held since construction.
 * getHistoryLog sends the caller's parameters through RetrofitClient.addNetWork.
 */
package com.quamenia.ad;

import com.syvevan.mvp.main.bean.HistoryLogBean;
import com.syvevan.mvp.model.bean.BaseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HistoryLogPresenter implements KeyCaseContract.OpenLogPresenter {

    private final KeyCaseContract.OpenLogView view;

    public HistoryLogPresenter(KeyCaseContract.OpenLogView view) {
        this.view = view;
    }

    @Override
    public void getHistoryLog(HashMap<String, String> params) {

        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .getOpenLog(params), new ResponseObserver<BaseBean<HistoryLogBean>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onResult(BaseBean<HistoryLogBean> value) {
                // A response that is not successful is dropped, and the view gets no callback for
                // it.
                if (value.isSuccess()) {
                    view.getHistoryLogSuccess(value.getData());
                }
            }
        });
    }
}
