/*
 * Supplies the property shopping screen with announcements, banners, a banner's link and a paged
 * goods list. Three of the calls go through NetworkManager with AdApiService methods, and the
 * goods list goes through OkGo tagged with the activity. Announcement and banner results reach the
 * view only when the response reports success, and their completion callback turns off the view's
 * refresh indicator. The banner-link call has no such handling.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyAnnouncementBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerUrlBean;
import com.syvevan.mvp.propertorshopping.bean.ShoppingListDataBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PropertyShopPresenter implements ShoppingContract.ShoppingPresenter {
    /**
     * Held for the presenter's lifetime; every callback calls into it without a null check.
     */
    private ShoppingContract.ShoppingView assetsView;
    /**
     * Used as the OkGo tag and as the ApiResponseCallback context, and only by the goods-list
     * request.
     */
    private Activity activity;

    public PropertyShopPresenter(Activity context, ShoppingContract.ShoppingView mFictitiousAssestsView) {
        this.activity = context;
        this.assetsView = mFictitiousAssestsView;

    }

    @Override
    public void getAnnouncementData(String communityId) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, "{\"orgId\":\"" + communityId + "\"}");

        // The service receives orgId as a map entry, for example {orgId=42} for community id "42".
        Map<String, String> orgMaps = new HashMap<>();
        orgMaps.put("orgId", communityId);

        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getPropertyAnnouncement(orgMaps),
                (new CallbackObserver<BaseGameBean<List<PorpertyAnnouncementBean>>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<List<PorpertyAnnouncementBean>> baseBean) {
                        // A response that reports failure is dropped without telling the view;
                        // only completion still stops the refresh.
                        if (baseBean.isSuccess()) {
                            assetsView.getAnnouncementDataSuccess(baseBean.getValue());
                        }
                    }

                    @Override
                    public void callBackComplete() {
                        assetsView.setRefreshing(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }));


    }

    @Override
    public void getBannerData() {
        // Takes no parameters; its success check and refresh handling match those of the
        // announcement call.
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getPropertyBanner(),
                (new CallbackObserver<BaseGameBean<List<PorpertyBannerBean>>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<List<PorpertyBannerBean>> baseBean) {
                        if (baseBean.isSuccess()) {
                            assetsView.getBannerDataSuccess(baseBean.getValue());
                        }
                    }

                    @Override
                    public void callBackComplete() {
                        assetsView.setRefreshing(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                }));
    }

    @Override
    public void getBannerUrl(String contentId) {
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getPropertyBannerUrl(contentId),
                new Observer<PorpertyBannerUrlBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PorpertyBannerUrlBean baseGameBean) {
                        assetsView.getBannerUrlSuccess(baseGameBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getShoppingListData(String rootTenantId, String tenantId, int pageSize, int currPage, boolean isRefresh) {
        // Fixed filters are system code "nearScsaas", sellState 1 and recommendState 1. For
        // pageSize 10 and currPage 2, the body ends with "pageSize":10,"currPage":2 after the two
        // tenant ids.
        JsonObject json = new JsonObject();
        json.addProperty("systemCode", "nearScsaas");
        json.addProperty("sellState", 1);
        json.addProperty("recommendState", 1);
        json.addProperty("rootTenantId", rootTenantId);
        json.addProperty("tenantId", tenantId);
        json.addProperty("pageSize", pageSize);
        json.addProperty("currPage", currPage);

        // Sent as a raw JSON string through upJson, unlike the other three calls, which go through
        // NetworkManager.
        OkGo.<String>post(ApiUrls.POST_PROPERTY_SHOPPING_LIST)
                .tag(activity)
                .upJson(json.toString())
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A non-200 code reports failure, as does a 200 without "data".
                        if (response.code() == 200) {
                            // The whole body is parsed before the "data" key is checked, so its
                            // top level has to be an object whenever it is not JSON null.
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                // Only the "data" object is parsed into ShoppingListDataBean, and
                                // isRefresh is passed to the view unchanged.
                                JsonElement bean = json.getAsJsonObject().get("data");
                                if (bean != null) {
                                    String result = bean.toString();
                                    ShoppingListDataBean data = new Gson().fromJson(result, new TypeToken<ShoppingListDataBean>() {
                                    }.getType());
                                    assetsView.getShoppingListDataSuccess(data, isRefresh);
                                } else {
                                    assetsView.getShoppingListDataFailure();
                                }
                            } else {
                                // An empty body parses to JSON null and ends here with a toast
                                // and a failure callback to the view.
                                ToastUtils2.showMessage("服务器返回数据错误");
                                assetsView.getShoppingListDataFailure();
                            }
                        } else {
                            assetsView.getShoppingListDataFailure();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback handles the error first; for a refresh, that is all
                        // that happens here.
                        super.onError(response);
                        // A later page that fails on the network lets the page ask for it again.
                        if (!isRefresh) {
                            assetsView.getShoppingListDataFailure();
                        }
                    }
                });

    }
}
