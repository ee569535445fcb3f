/*
 * Loads the mall home sections for a view and keeps a disk cache of them with a version number in
 * shared preferences. When a version and cached data both exist, getMallHomeIndex sends the
 * version so the server can answer relative to it. A 200 reply stores its new version, then either
 * hands the sections JSON to the view and caches it, or shows the empty view and blanks the cache.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MallHomePresenter implements MallContracts.MallHomePresenter {
    public MallContracts.MallHomeView view;

    public MallHomePresenter(MallContracts.MallHomeView view) {
        this.view = view;
    }

    @Override
    public void getMallHomeIndex() {
        // Stays empty unless both a version and cached data exist, which asks for a full response.
        String urlParam = "";

        String cacheData = CacheDiskUtils.getInstance().getString("MallHomeData");
        long oldVersion = SPUtils.getInstance("mall_preferences").getLong("latest_version");
        // Both must be present: for example, a stored version 42 with a non-empty cache gives
        // "?latest_version=42". Because an empty section list writes "" to the cache, the next
        // call omits the version again.
        if (oldVersion > 0 && !TextUtils.isEmpty(cacheData)) {
            urlParam = "?latest_version=" + oldVersion;
        }

        // The request is tagged with the view's activity and handled by ApiResponseCallback, whose
        // own onFinish and onSuccess still run first via super.
        OkGo.<String>get(ApiUrls.GET_MALL_INDEX + urlParam)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the view's refresh
                        // indicator stops in both cases.
                        view.refreshFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 touches the view or the stored data; other codes leave
                        // both as they were.
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            JsonObject result = element.getAsJsonObject();
                            // The version is saved before the sections are checked. A body without
                            // latest_version makes get return null and throws here.
                            long version = result.get("latest_version").getAsLong();
                            SPUtils.getInstance("mall_preferences").put("latest_version", version);
                            JsonArray exposureDetails = result.get("sections").getAsJsonArray();
                            // The sections array is passed to the view and cached as its JSON
                            // text.
                            if (exposureDetails.size() > 0) {
                                view.loadHomeIndex(exposureDetails.toString());
                                view.dismissEmptyView();
                                CacheDiskUtils.getInstance().put("MallHomeData",
                                        exposureDetails.toString());
                            } else {
                                view.showEmptyView();
                                CacheDiskUtils.getInstance().put("MallHomeData", "");
                            }
                        }
                    }
                });

    }
}
