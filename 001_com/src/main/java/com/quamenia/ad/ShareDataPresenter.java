/*
 * Sends share-related requests (invitation creation, app share data, game poster data and task
 * completion) and passes successful results to the ShareView. Three of the four dismiss the view's
 * progress dialog when the call completes; successTask does not. appShareInvitation turns the
 * server's invitation id into a share URL built from its arguments and the stored phone number.
 */
package com.quamenia.ad;

import com.alibaba.fastjson.JSON;
import com.syvevan.mvp.mine.bean.ShareInvitationBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.share.bean.GameShareBean;
import com.syvevan.mvp.share.bean.ShareAppBean;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareDataPresenter implements ShareContract.SharePresenter {
    private ShareContract.ShareView view;
    public ShareDataPresenter(ShareContract.ShareView mainView){
        this.view = mainView;
    }

    /**
     * Uses UTF-8 form encoding, so a space becomes "+". Null stays null, which the concatenation
     * later prints as "null". Java always supports UTF-8, so the raw-value fallback is not reached
     * in practice.
     */
    private static String encodeParam(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    @Override
    public void appShareInvitation(String appUrl, String userId, String homeId, String communityId, String target, String customKey, String customName, String invitePhone) {
        // Long.parseLong throws NumberFormatException on a null, empty or non-numeric stored
        // phone, communityId or homeId, and it does so before any request is sent.
        long mobile = Long.parseLong(SpUtils.getStringForDefault("user_phone"));
        long l_communityId = Long.parseLong(communityId);
        long l_homeId = Long.parseLong(homeId);
        ShareInvitationBean shareInvitationBean = new ShareInvitationBean(mobile,l_communityId,l_homeId,appUrl);
        String JsonBeans = JSON.toJSONString(shareInvitationBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonBeans);
        NetworkManager.addNetWork(NetworkManager.getInstance().
                buildService(AdApiService.class).appShareInvitation(body), new CallbackObserver<BaseGameBean<String>>() {
            @Override
            public void callBackSuccess(BaseGameBean<String> baseBean) {
                // The URL is built only when the server reports success with a non-empty
                // invitation id. Otherwise the view only sees the dialog dismissed.
                if (baseBean.isSuccess() && !StringUtils2.isEmpty(baseBean.getValue())){
                    String targetMobile = SpUtils.getStringForDefault("user_phone");
                    // homeId and communityId are not encoded, and customKey is appended raw
                    // straight after the invitation id, so it must bring its own "&". Example:
                    // appUrl "A", userId "u 1", homeId "5", communityId "7", target "Ann", id
                    // "42", customKey "&k=v", invitePhone "139" and stored phone "138" give
                    // A?sharerId=u+1&homeId=5&communityId=7&nickname=Ann&invitationId=42&k=v&targetUserId=139&targetMobile=138.
                    String shareUrl = appUrl +
                            "?"+"sharerId="+encodeParam(userId)+"&homeId="+homeId+"&communityId="+communityId+"&nickname="+encodeParam(target)+
                                    "&invitationId="+baseBean.getValue()+customKey+
                                    "&"+"targetUserId="+encodeParam(invitePhone)+"&"+"targetMobile="+encodeParam(targetMobile);
                    view.appShareInvitationSuccess(shareUrl,target,customName);
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    @Override
    public void getAppShareData() {
        // Goes through ApiClient, while the invitation and task calls go through NetworkManager.
        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).getShareApp(),new ResponseObserver<BaseBean<ShareAppBean>>() {

            @Override
            public void onFinish() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ShareAppBean> baseBean) {
                // The data reaches the view only when isSuccess is true; in every case onFinish
                // dismisses the dialog.
                if (baseBean.isSuccess()){
                    view.appShareDataSuccess(baseBean.getData());
                }
            }

        });
    }

    @Override
    public void getGameShareData(String sceneType, String roleModelId) {
        // The values are spliced in unescaped as JSON strings. For example, sceneType "2" and
        // roleModelId "9" give {"poster_type":"2","model_id":"9"}, and a quote inside either value
        // would break the JSON.
        String sceneTypeJson = "{\"poster_type\":\""+sceneType+"\",\"model_id\":\""+roleModelId+"\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sceneTypeJson);
        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).getSharePoster(body),new ResponseObserver<BaseBean<GameShareBean>>() {

            @Override
            public void onFinish() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<GameShareBean> baseBean) {
                if (baseBean.isSuccess()){
                    view.gameShareDataSuccess(baseBean.getData());
                }
            }

        });
    }

    @Override
    public void successTask(String mobile, String taskId) {
        // taskId goes in unquoted, so it must already be a valid JSON number. For example, mobile
        // "138" and taskId "4" give {"mobile":"138","taskId":4}.
        String taskJson = "{\"mobile\":\""+mobile+"\",\"taskId\":"+taskId+"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), taskJson);
        NetworkManager.addNetWork(NetworkManager.getInstance().
                buildService(AdApiService.class).successTask(body), new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean baseBean) {
                baseBean.isSuccess();
            }

            @Override
            public void callBackComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

}
