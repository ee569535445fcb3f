/*
 * Loads help articles over HTTP with OkGo and passes the parsed results to one of two views: a
 * list view for the first and later pages, and a details view that receives feedback messages.
 * Each request is tagged with the view's activity and handled by an ApiResponseCallback, whose
 * base method runs before the view-specific work in every override. Paging state lives in
 * pageIndex: a plain list load resets it, and each load-more that reports has_more advances it.
 * The constructor used decides which view field is set, so list and article loads use the list
 * view while postUseful uses the details view.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.HelpArticle;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HelpArticlePresenter implements KeyCaseContract.HelpPresenter {

    /**
     * Only one of these two view fields is set by a given constructor; the other stays null.
     */
    private KeyCaseContract.HelpListView helperView;
    private KeyCaseContract.HelpDetailsView helperDetailsView;

    /**
     * Page number sent as p by the next getMoreHelpArticles call; the plain list request sends no
     * p, so paging starts here at 2.
     */
    private int pageIndex = 2;

    public HelpArticlePresenter(KeyCaseContract.HelpListView helperView) {
        this.helperView = helperView;
    }

    public HelpArticlePresenter(KeyCaseContract.HelpDetailsView helperDetailsView) {
        this.helperDetailsView = helperDetailsView;
    }

    @Override
    public void getHelpArticle(String articleId) {
        // Tagging the request with the activity groups it under that activity in OkGo, which can
        // cancel requests by tag.
        OkGo.<String>get(ApiUrls.getHelpArticleDetailsUrl(articleId))
                .tag(helperView.getActivity())
                .execute(new ApiResponseCallback(helperView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The progress dialog opened here is closed in onFinish, which OkGo calls
                        // after success or error alike.
                        helperView.showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        helperView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // Only a 200 reply is parsed; any other code that reaches onSuccess leaves
                        // the view unchanged.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            final HelpArticle helpArticle = gson.fromJson(response.body(), HelpArticle.class);
                            helperView.loadHelpArticleDetails(helpArticle);

                        }
                    }
                });
    }

    @Override
    public void getHelpArticles() {

        OkGo.<String>get(ApiUrls.GET_HELP_ARTICLE)
                .tag(helperView.getActivity())
                .execute(new ApiResponseCallback(helperView.getActivity()) {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // loadFinish runs from onFinish so the list's loading state ends whether
                        // the request succeeded or failed.
                        helperView.loadFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            // The body must be a JSON object holding a boolean has_more and an
                            // array articles; if either key is missing, get returns null and the
                            // next call throws.
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            jsonObject.get("has_more").getAsBoolean();
                            JsonElement jsonElement = jsonObject.get("articles").getAsJsonArray();
                            // A TypeToken keeps the generic ArrayList<HelpArticle> type, which
                            // Java erases at runtime, so Gson can build HelpArticle elements.
                            Type listType = new TypeToken<ArrayList<HelpArticle>>() {
                            }.getType();
                            Gson gson = new Gson();
                            final ArrayList<HelpArticle> helpArticles = gson.fromJson(jsonElement.toString(), listType);
                            // A fresh first load makes the next load-more start again at page 2.
                            pageIndex = 2;
                            helperView.loadHelpArticles(helpArticles);
                        }
                    }
                });
    }

    @Override
    public void getMoreHelpArticles() {
        // Example: after a refresh pageIndex is 2, so this requests "?p=2"; if that reply has
        // has_more true, the next call asks for p=3, and if false pageIndex stays 2.
        OkGo.<String>get(ApiUrls.GET_HELP_ARTICLE + "?p=" + pageIndex)
                .tag(helperView.getActivity())
                .execute(new ApiResponseCallback(helperView.getActivity()) {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        helperView.loadFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            JsonElement jsonElement = jsonObject.get("articles").getAsJsonArray();
                            Type listType = new TypeToken<ArrayList<HelpArticle>>() {
                            }.getType();
                            Gson gson = new Gson();
                            final ArrayList<HelpArticle> helpArticles = gson.fromJson(jsonElement.toString(), listType);

                            if (hasMore){
                                pageIndex++;
                            }

                            // hasMore is passed on so the list view knows whether further pages
                            // exist.
                            helperView.loadMoreHelpArticles(helpArticles,hasMore);
                        }
                    }
                });
    }

    @Override
    public void postUseful(String articleId, String useful) {


        // The feedback is posted as the JSON body {"useful": value} to the same URL that
        // getHelpArticle reads with GET.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("useful", useful);

        OkGo.<String>post(ApiUrls.getHelpArticleDetailsUrl(articleId))
                .tag(helperDetailsView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(helperDetailsView.getActivity()) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or server errors show a failure toast through onError instead of
                        // onSuccess.
                        helperDetailsView.showToast("反馈失败");

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            helperDetailsView.showToast("感谢您的反馈~");
                        }

                        // A 401 reply gets a separate sign-in message; codes other than 200 and
                        // 401 show no toast.
                        if (response.code() == 401) {
                            helperDetailsView.showToast("请登录后再进行操作");
                        }
                    }
                });
    }
}
