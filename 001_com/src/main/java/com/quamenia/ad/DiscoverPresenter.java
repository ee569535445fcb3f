/*
 * Fetches discovery data with OkGo GET requests, each tagged with the view's activity. Successful
 * 200 bodies are parsed with Gson into Corp, Topic or CorpService objects and passed to the view.
 * The same JSON array text is then written to the "common_preferences" store. Every callback
 * extends ApiResponseCallback and calls super before its own work. Only the hot-topic and
 * corp-service requests drive view indicators, and they do so from onStart and onFinish.
 */
package com.quamenia.ad;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;

import java.util.ArrayList;

public class DiscoverPresenter implements DiscoverContract.DiscoverPresenter {
    /**
     * Set once in the constructor; each request reads its activity for both the tag and the
     * callback.
     */
    private DiscoverContract.DiscoverView view;

    public DiscoverPresenter(DiscoverContract.DiscoverView view) {
        this.view = view;
    }

    /**
     * Static accessor used by the anonymous callbacks to reach the view of the enclosing
     * presenter.
     */
    public static DiscoverContract.DiscoverView getView(DiscoverPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void getCorpService(String corpId) {
        // Delegates with showProgress false, so this overload never shows or dismisses the
        // progress dialog.
        getCorpService(corpId, false);
    }

    @Override
    public void getCorps() {
        OkGo.<String>get(ApiUrls.GET_CORPS)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    // These overrides only forward to super; unlike the other two requests, no
                    // view indicator changes here.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        int code = response.code();
                        // Only HTTP 200 is handled; any other code reaching onSuccess leaves the
                        // view and the cache untouched. The "corps" member is turned back into
                        // text and then parsed as a list.
                        if (code == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            Gson gson = new Gson();
                            ArrayList<Corp> corpList = gson.fromJson(jsonObject.get("corps").toString(), new TypeToken<ArrayList<Corp>>() {
                            }.getType());

                            getView(DiscoverPresenter.this).loadCorps(corpList);

                            // Stores the same "corps" text the view was loaded from, overwriting
                            // the previous value under "corp_list".
                            SPUtils.getInstance("common_preferences").put("corp_list", jsonObject.get("corps").toString());
                        }
                    }
                });
    }

    @Override
    public void getHotTopics() {
        // The query string type=hot selects the list; the request has no other parameters.
        OkGo.<String>get(ApiUrls.GET_TOPIC + "?type=hot")
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Turns off the refreshing indicator that onStart turned on, so the two
                        // calls always bracket the request.
                        getView(DiscoverPresenter.this).setRefreshing(false);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        getView(DiscoverPresenter.this).setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        int code = response.code();
                        if (code == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();
                            Gson gson = new Gson();
                            ArrayList<Topic> topicList = gson.fromJson(jsonObject.get("topics").toString(), new TypeToken<ArrayList<Topic>>() {
                            }.getType());
                            getView(DiscoverPresenter.this).loadHotTopics(topicList);
                            // Caches the raw "topics" array under "hot_topic", replacing any
                            // earlier list.
                            SPUtils.getInstance("common_preferences").put("hot_topic", jsonObject.get("topics").toString());
                        }
                    }
                });
    }

    @Override
    public void getCorpService(String corpId, final boolean showProgress) {
        OkGo.<String>get(ApiUrls.GET_CORPS_SERVICE)
                .tag(view.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showProgress) {
                            getView(DiscoverPresenter.this).dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (showProgress) {
                            getView(DiscoverPresenter.this).showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        int code = response.code();
                        if (code == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            Gson gson = new Gson();
                            // The body carries one "corp" object and a "services" array. Both go
                            // to the view, but only the services text is cached under
                            // "current_corp_services", so opening another corp replaces it.
                            Corp corp = gson.fromJson(jsonObject.get("corp").toString(), Corp.class);
                            ArrayList<CorpService> serviceList = gson.fromJson(jsonObject.get("services").toString(),
                                    new TypeToken<ArrayList<CorpService>>() {
                                    }.getType());

                            getView(DiscoverPresenter.this).loadCorpService(corp, serviceList);

                            SPUtils.getInstance("common_preferences").put("current_corp_services", jsonObject.get("services").toString());
                        }
                    }
                });
    }
}
