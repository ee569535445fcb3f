/*
 * Presenter that posts JSON bodies to two game endpoints and hands successful results to the view
 * given in the constructor. getGameMyInfo sends the mobile number together with the community id
 * held by ZkApp, while getGoldInfo sends the mobile number alone. Both go through
 * NetworkManager.addNetWork with a CallbackObserver. Its success callback forwards getValue() to
 * the view only when the response reports success. Its subscribe and complete callbacks do
 * nothing, so an unsuccessful answer reaches the view by no path.
 */
package com.quamenia.ad;

import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.mine.bean.GameMyInfoBean;
import com.syvevan.mvp.mine.bean.GoldInfoBean;
import com.syvevan.mvp.model.bean.BaseGameBean;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class FictitiousAssetsPresenterImpl implements KeyCaseContract.FictitiousAssetsPresenter {
    private KeyCaseContract.FictitiousAssetsView view;
    public FictitiousAssetsPresenterImpl(KeyCaseContract.FictitiousAssetsView mFictitiousAssestsView) {
        this.view = mFictitiousAssestsView;
    }

    /**
     * 家园游戏信息
     **/
    @Override
    public void getGameMyInfo(String mobile) {
        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();

        // With no community data or an empty id, no request is sent and the view gets no callback
        // at all.
        if (null != isChelinkAndZhiData&&!StringUtils2.isEmpty(isChelinkAndZhiData.getId())){
            String id=isChelinkAndZhiData.getId();
            // Values are spliced into the text as they are. Example: mobile 123 and id 5 give
            // {"mobile":"123","communityId":"5"}.
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                    "{\"mobile\":\"" + mobile + "\",\"communityId\":\"" + id + "\"}");
            NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                    .getGameMyInfo(body), new CallbackObserver<BaseGameBean<GameMyInfoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void callBackSuccess(BaseGameBean<GameMyInfoBean> baseBean) {
                    // A response whose success flag is false is dropped here without any call to
                    // the view.
                    if(baseBean.isSuccess()){
                        view.getGameMyInfoSuccess(baseBean.getValue());
                    }
                }

                @Override
                public void callBackComplete() {
                }
            });
        }
    }

    /**
     * 金币账户
     **/
    @Override
    public void getGoldInfo(String mobile) {
        // Unlike getGameMyInfo there is no community check, so this request is always sent, with a
        // body such as {"mobile":"123"}.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":\"" + mobile + "\"}");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .getGoldInfo(body), new CallbackObserver<BaseGameBean<GoldInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackSuccess(BaseGameBean<GoldInfoBean> baseBean) {
                if(baseBean.isSuccess()){
                    view.goldInfoSuccess(baseBean.getValue());
                }
            }

            @Override
            public void callBackComplete() {
            }
        });
    }


}
