/*
 * Declares the Retrofit HTTP endpoints the app calls for ads, door keys and unlock records,
 * resident faces, community notices, property content, sharing, elevators and the game features.
 * Each method returns an RxJava Observable, and with Retrofit's RxJava adapter a request is sent
 * only when that Observable is subscribed. Paths that start with "/" resolve against the Retrofit
 * base URL, while absolute URLs and @Url arguments go straight to the host they name. GET and
 * DELETE calls take their parameters from a @QueryMap, and POST calls send a RequestBody that the
 * caller must build. Most responses are wrapped in BaseBean or BaseGameBean.
 */
package com.quamenia.ad;

import com.syvevan.entity.SplashScreen;
import com.syvevan.mvp.family.bean.AddFriendBean;
import com.syvevan.mvp.family.bean.AvailableBean;
import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.mvp.family.bean.ShareConfigBean;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.syvevan.mvp.main.bean.CommunityNotifyBean;
import com.syvevan.mvp.main.bean.CommunityNotifyDetailsBean;
import com.syvevan.mvp.main.bean.GetPassWordsBean;
import com.syvevan.mvp.main.bean.HistoryLogBean;
import com.syvevan.mvp.main.bean.IsLongAccessBean;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.main.bean.UserCommunityBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.syvevan.mvp.mine.bean.GameMyInfoBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.mine.bean.GoldInfoBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.mvp.mine.bean.PropertyTokenBean;
import com.syvevan.mvp.mine.bean.ResidentRoomBean;
import com.syvevan.mvp.mine.bean.UserFaceActtachedInfo;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.operationsuccess.bean.GiveGoldBean;
import com.syvevan.mvp.operationsuccess.bean.GivePreferentialBean;
import com.syvevan.mvp.operationsuccess.bean.OpenRuleBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyAnnouncementBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerUrlBean;
import com.syvevan.mvp.share.bean.GameShareBean;
import com.syvevan.mvp.share.bean.ShareAppBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AdApiService {

    /**
     * 获取弹窗广告
     */
    @GET("/api/v1/business/popupAdv/available")
    Observable<BaseGameBean<AvailableBean>> getAdvertisingData(@QueryMap Map<String, String> map);

    /**
     * 获取开机广告
     */
    @POST("/api/1.0/open-screen-ad/")
    Observable<BaseBean<SplashScreen>> getOpenScreenAd();

    /**
     * 获取住户人脸信息
     */
    @GET("/1.0/users/resident")
    Observable<BaseBean<UserFaceInfo>> getUserResident();

    /**
     * 获取附属人脸信息
     */
    @GET("/1.0/users/resident-attached")
    Observable<BaseBean<UserFaceActtachedInfo>> getUserResidentArrached();

    /**
     * 添加编辑附属人脸信息
     */
    @POST("/1.0/users/resident-attached")
    Observable<BaseBean> addUserResidentArrached(@Body RequestBody requestBody);

    /**
     * 删除附属人脸信息
     */
    @DELETE("/1.0/users/resident-attached")
    Observable<BaseBean> deleteUserResidentArrached(@QueryMap Map<String, String> map);

    /**
     * 获取小区信息
     */
    @GET("/1.0/community/user-community")
    Observable<BaseBean<UserCommunityBean>> getUsrCommunity(@QueryMap Map<String, String> map);

    /**
     * 获取key数据
     */
    @GET("/1.0/key/user-key-case")
    Observable<BaseBean<List<UserKeyCaseBean>>> getUsrKeyCase();

    /**
     * 获取key数据,带上“X-communityID”
     */
    @GET("/1.0/key/user-key-case")
    Observable<BaseBean<List<UserKeyCaseBean>>> getUsrKeyCase(@Header("X-CommunityID")String communityID);

    /**
     * 保存用户key数据
     */
    @POST("/1.0/key/user-key-case")
    Observable<BaseBean> updateUsrKeyCase(@Body RequestBody requestBody);

    /**
     * 删除用户key数据
     */
    @DELETE("/1.0/key/user-key-case")
    Observable<BaseBean> deleteUsrKeyCase(@QueryMap Map<String, String> map);

    /**
     * 获取开门记录
     */
    @GET("/1.0/record/open-lock-record")
    Observable<BaseBean<HistoryLogBean>> getOpenLog(@QueryMap Map<String, String> map);

    /**
     * 获取扫码开门记录
     */
    @GET("/1.0/keys/community-qr-record")
    Observable<BaseBean<QrUserAuthenicationBean>> getQrRecordInfo(@QueryMap Map<String, String> map);

    /**
     * 获取群通知记录信息
     */
    @GET("/1.0/keys/community-notify")
    Observable<BaseBean<CommunityNotifyBean>> getCommunityNotify(@QueryMap Map<String, String> map);

    /**
     * 获取群通知记录详情信息
     */
    @GET("/1.0/keys/community-notify")
    Observable<BaseBean<CommunityNotifyDetailsBean>> getCommunityNotifyDetails(@QueryMap Map<String, Object> map);

    /**
     * 上传群通知信息修改请求
     */
    @POST("/1.0/keys/community-notify")
    Observable<BaseBean> postMessageRead(@Body RequestBody requestBody);

    /**
     * 上传扫码开门记录
     */
    @POST("/1.0/keys/community-qr-record")
    Observable<BaseBean> putQrRecordInfo(@Body RequestBody requestBody);

    /**
     * 上传开门记录
     */
    @POST("/1.0/record/upload-record")
    Observable<BaseBean> upOpenLog(@Body RequestBody requestBody);

    /**
     * 获取密码
     */
    @POST("/1.0/keys/generate-passwords")
    Observable<BaseBean<GetPassWordsBean>> getPassWords(@Body RequestBody requestBody);

    /**
     * 问答任务成功
     */
    @GET("https://game.example/server/index/task")
    Observable<BaseBean> wendaSuccessTask(@QueryMap Map<String, String> map);

    /**
     * 分享成功
     */
    @GET("https://game.example/server/index/share")
    Observable<BaseBean> shareSuccess(@QueryMap Map<String, String> map);

    /**
     * 完成任务
     */
    @POST("/game-api/v1/vgback/taskManages/appCompleteTask")
    Observable<BaseGameBean> successTask(@Body RequestBody requestBody);

    /**
     * 物业banner
     */
    @GET("/wysaas-api/zxwyContent/v1/getByCurrent")
    Observable<BaseGameBean<List<PorpertyBannerBean>>> getPropertyBanner();

    /**
     * 获取物业banner的url
     */
    @GET("/wysaas-api/portal/appModel/v1/{bindAppId}")
    Observable<PorpertyBannerUrlBean> getPropertyBannerUrl(@Path("bindAppId") String bindAppId);

    /**
     * 获取token值
     */
    @GET("/wysaas-api/v1/saas/zxwy/wx/app/getToken")
    Observable<BaseGameBean<PropertyTokenBean>> getPropertyToken();

    /**
     * 上传用户触达日志
     */
    @POST("/api/v1/user-touch-log/touch-log")
    Observable<BaseGameBean> pushDataLog(@Body RequestBody requestBody);

    /**
     * 物业公告列表
     */
    @GET("/wysaas-api/v1/saas/zxwy/communityNotices/index")
    Observable<BaseGameBean<List<PorpertyAnnouncementBean>>> getPropertyAnnouncement(@QueryMap Map<String, String> params);

    /**
     * 上传文件
     */
    @Multipart
    @POST
    Observable<BaseBean> uploadFile(@Url String url, @Part List<MultipartBody.Part> file);

    /**
     * 商城浏览成功
     */
    @GET("https://game.example/server/index/look")
    Observable<BaseBean> mallBrowsingSuccess(@QueryMap Map<String, String> map);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 判断用户是否长期授权
     */
    @POST("/1.0/users/device-under-case")
    Observable<BaseBean<IsLongAccessBean>> IsLongAccessElevator(@Body RequestBody request);



    /***********************************游戏相关接口**********************************/

    /**
     * 获取游戏用户信息
     */
    @POST("/game-api/v1/vgback/gameUsers/appGetUserInfo")
    Observable<BaseGameBean<GameUserInfoBean>> getGameUserInfo(@Body RequestBody body);

    /**
     * 获取部落列表
     *
     * @param requestBody
     * @return
     */
    @POST("/game-api/v1/vgback/tribeUserRelations/appTribeListV2")
    Observable<BaseGameBean<List<TribeInterestBean>>> getTribeList(@Body RequestBody requestBody);

    /**
     * 加入部落
     * @param requestBody
     * @return
     */
    @POST("/game-api/v1/vgback/tribeUserRelations/joinTribe")
    Observable<BaseGameBean> addTribe(@Body RequestBody requestBody);

    /**
     * 获取我的信息
     */
    @POST("/wysaas-api/v1/saas/zxwy/roomManages/appHouseWY")
    Observable<BaseGameBean<GameMyInfoBean>> getGameMyInfo(@Body RequestBody body);

    /**
     * 领取金币
     */
    @POST("/api/v1/business/boss-gold-provide/provide-gold")
    Observable<BaseGameBean<GiveGoldBean>> getGiveGold(@Body RequestBody body);

    /**
     * 领取优惠券
     */
    @GET("/api/v1/coupon/app/give")
    Observable<BaseGameBean<GivePreferentialBean>> getGivePreferential(@QueryMap Map<String, String> map);

    /**
     * 获取游戏规则
     */
    @GET("/api/v1/operate/activity-config/gameRule")
    Observable<BaseGameBean<OpenRuleBean>> openRule(@QueryMap Map<String, String> map);

    /**
     * 获取分享链接
     */
    @POST("/api/1.0/share-app/")
    Observable<BaseBean<ShareAppBean>> getShareApp();

    /**
     * 获取分享海报
     */
    @POST("/api/1.0/share-poster/")
    Observable<BaseBean<GameShareBean>> getSharePoster(@Body RequestBody requestBody);

    /**
     * 标记分享信息
     */
    @POST("/api/1.0/share-social-contact/")
    Observable<BaseBean<ShareConfigBean>> getShareConfig(@Body RequestBody requestBody);

    /**
     * 领取优惠券
     */
    @POST("/api/v1/marketing/coupon/receive")
    Observable<BaseGameBean> usePreferential(@Body RequestBody requestBody);

    /**
     * 添加常住居民信息
     */
    @POST("/1.0/users/resident")
    Observable<BaseBean> addUserResident(@Body RequestBody requestBody);

    /**
     * 获取首页配置
     */
    @POST("/api/1.5/index-layout/")
    Observable<BaseBean<HomeConfigBean>> getHomeConfig();

    /**
     * 获取房间信息
     */
    @GET("/1.0/users/resident-room")
    Observable<BaseBean<ResidentRoomBean>> getResidentRoom();

    /**
     * 获取小游戏状态
     */
    @GET("/game-api/v1/vgback/sysDics/getValue")
    Observable<BaseGameBean<String>> getMiniGameState(@QueryMap Map<String, String> map);

    /**
     * 获取积分
     */
    @POST("/game-api/v1/vgback/gameUserCoins/getUseCoin")
    Observable<BaseGameBean<GoldInfoBean>> getGoldInfo(@Body RequestBody requestBody);

    /**
     * 呼叫电梯
     */
    @POST("/1.0/device/call_elevator")
    Observable<BaseBean> callElevator(@Body RequestBody requestBody);

    /**
     * 获取电梯设备信息
     */
    @GET("/1.0/device/call_elevator_list")
    Observable<BaseBean<List<CallElevatorListBean>>> getElevatorList(@QueryMap Map<String, Integer> map);

    /**
     * 获取可添加好友列表
     */
    @POST("/game-api/v1/vgback/friendLists/getCanAddFriend")
    Observable<BaseGameBean<AddFriendBean>> getAddFriendList(@Body RequestBody requestBody);

    /**
     * 添加好友
     */
    @POST("/game-api/v1/vgback/friendRequestRecords/appFriendAdd")
    Observable<BaseGameBean> addFriend(@Body RequestBody requestBody);

    /**
     * 好友列表
     */
    @POST("/game-api/v1/vgback/friendLists/getList")
    Observable<BaseGameBean<List<FriendBean>>> getFriendList(@Body RequestBody requestBody);

    /**
     * 保存分享消息
     */
    @POST("/game-api/v1/vgback/shareManages/saveMessage")
    Observable<BaseGameBean> save_message(@Body RequestBody requestBody);

    /**
     * 推荐好友列表
     */
    @POST("/game-api/v1/vgback/friendRequestRecords/recommendFriendList")
    Observable<BaseGameBean<List<FriendBean>>> getRecommendFriendList(@Body RequestBody requestBody);

    /**
     * 好友邀请
     */
    @POST("/game-api/v1/vgback/inviteRecords/appShareInvitation")
    Observable<BaseGameBean<String>> appShareInvitation(@Body RequestBody requestBody);

    /**
     * 受邀请者接受邀请
     */
    @POST("/game-api/v1/vgback/inviteeRecords/appAcceptInvitation")
    Observable<BaseGameBean> appAcceptInvitation(@Body RequestBody requestBody);

    /**
     * 获取门锁状态
     */
    @GET("/1.0/users/remotely-device")
    Observable<BaseBean<LongDoorBean>> getLongDoor(@QueryMap Map<String, Integer> map);

    /**
     * 远程开门
     */
    @POST("/1.0/users/remotely-unlock")
    Observable<BaseBean> openLongDoor(@Body RequestBody requestBody);

}
