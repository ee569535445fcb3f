/*
 * Declares this module's Retrofit endpoints. Fixed paths come from ZXNetworkPort constants and
 * resolve against the base URL that ApiIM configures. Every method returns an RxJava Observable,
 * so no request is sent until something subscribes, which is the step ApiIM.addNetWork performs.
 */
package com.tencent.qcloud.tuikit.tuichat.network.retrofit.iservice;

import com.tencent.qcloud.tuikit.tuichat.network.bean.AppSettingBean;
import com.tencent.qcloud.tuikit.tuichat.network.bean.BaseBean;
import com.tencent.qcloud.tuikit.tuichat.network.bean.IMTabBean;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {

    //非侵入式静默登录
    @POST(ZXNetworkPort.POST_SILENT_ENTER)
    Observable<BaseBean<Object>> postSilentEnter(@Body RequestBody data) ;

    //退出静默登录
    @POST(ZXNetworkPort.POST_SILENT_EXIT)
    Observable<BaseBean<Object>> postSilentExit(@Body RequestBody data) ;

    //获取特殊配置
    @GET(ZXNetworkPort.GET_APP_SETTING)
    Observable<BaseBean<AppSettingBean>> getAppSetting() ;

    //获取智能推荐卡片
    @GET(ZXNetworkPort.GET_RECOMMEND_TAB)
    Observable<BaseBean<List<IMTabBean>>> getIMRecommendTab() ;

    @Multipart
    @POST
    Observable<BaseBean> uploadFile(@Url String s , @Part List<MultipartBody.Part> file);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String s);
}
