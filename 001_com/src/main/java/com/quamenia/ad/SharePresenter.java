/*
 * Sends share-related requests for a view: one fetches a friend list, the other saves a share
 * message. Each method turns its parameter map into a JSON request body, builds the AdApiService
 * proxy through NetworkManager, and subscribes a CallbackObserver. The view is called only when
 * the returned bean reports success.
 */
package com.quamenia.ad;

import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.model.bean.BaseGameBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SharePresenter implements ShareContract.ShareFriendPresenter {
    private ShareContract.ShareFriendView view ;

    public SharePresenter(ShareContract.ShareFriendView view) {
        this.view = view;
    }

    @Override
    public void getShareFriendList(HashMap<String, String> param) {

        // The map's entries become JSON object fields, sent with the UTF-8 JSON media type.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getFriendList(body), new CallbackObserver<BaseGameBean<List<FriendBean>>>() {
            @Override
            public void callBackSuccess(BaseGameBean<List<FriendBean>> baseGameBeans) {
                // If isSuccess is false, this override does nothing, so the view gets no callback
                // for that reply.
                if (baseGameBeans.isSuccess()) {
                    view.getShareFriendListSuccess(baseGameBeans.getValue());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackComplete() {

            }
        });
    }

    @Override
    public void sendShareMessage(HashMap<String, Object> param) {
        // Values here are Objects, so numbers, booleans and strings keep their JSON types in the
        // body.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).save_message(body), new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean baseGameBean) {
                // The view is told only that sending succeeded; no data from the bean is passed
                // on.
                if (baseGameBean.isSuccess()) {
                    view.sendShareMessageSuccess();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackComplete() {

            }
        });
    }
}
