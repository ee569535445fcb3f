/*
 * Loads and updates topic and answer data over HTTP with OkGo and hands the parsed results to a
 * view. Each constructor stores only one of three views, so only the methods that touch that view
 * can be called; the others dereference a null field. Every request is tagged with the view's
 * activity and goes through ApiResponseCallback, whose hooks are called first in each override.
 * Responses are parsed only when the status is 200, with JsonParser for the envelope and Gson for
 * the lists. A first-page load resets the shared page counter to 2, and each load-more call
 * requests that page and moves it on only while the server reports has_more.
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
import com.syvevan.entity.Answer;
import com.syvevan.entity.Topic;

import java.util.ArrayList;

public class TopicPresenter implements DiscoverContract.TopicPresenterContract {

    /**
     * At most one of these three view fields is non-null, set by whichever constructor was used.
     */
    private DiscoverContract.TopicListView topicView;
    private DiscoverContract.TopicDetailsView topicDetailsView;
    private DiscoverContract.MyTopicView myTopicView;
    // Next page to request; shared by every paged list of this presenter
    private int page = 2;

    public TopicPresenter(DiscoverContract.TopicListView topicView) {
        this.topicView = topicView;
    }

    public TopicPresenter(DiscoverContract.TopicDetailsView topicDetailsView) {
        this.topicDetailsView = topicDetailsView;
    }

    public TopicPresenter(DiscoverContract.MyTopicView myTopicView) {
        this.myTopicView = myTopicView;
    }

    /**
     * Loads the first page of the user's answers, with the refresh indicator on for the length of
     * the request; it matches getMyLiked except for the URL.
     */
    @Override
    public void getMyAnswers() {
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_ANSWER)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        myTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        myTopicView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The body must be a JSON object containing has_more and answers; if
                            // either key is missing or the body is not an object, these calls
                            // throw inside onSuccess and the view gets no data.
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            // The anonymous TypeToken subclass keeps the generic type
                            // ArrayList<Answer> at runtime, so Gson builds Answer objects instead
                            // of untyped maps.
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {
                            }.getType());
                            // Resetting here means the next load-more asks for page 2, the one
                            // after this first page, whatever list was paged before.
                            page = 2;
                            myTopicView.loadData(answersList);
                        }
                    }
                });
    }

    @Override
    public void getMyFollowed() {
        // Loads the first page of followed topics; unlike the answer lists, the items are read
        // from the topics array as Topic objects.
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_FOLLOWED)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        myTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        myTopicView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("topics").getAsJsonArray();
                            page = 2;
                            ArrayList<Topic> topics = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Topic>>() {
                            }.getType());
                            myTopicView.loadData(topics);
                        }
                    }
                });
    }

    @Override
    public void getMyLiked() {
        // Loads the first page of liked items, parsed from the answers array into Answer objects.
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_LIKED)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        myTopicView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        myTopicView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {
                            }.getType());
                            page = 2;
                            myTopicView.loadData(answersList);
                        }
                    }
                });
    }

    @Override
    public void getTopicDetails(String id) {
        // Fetches one topic; the whole body is mapped to a Topic, with no envelope, and this call
        // shows no refresh indicator.
        OkGo.<String>get(ApiUrls.getTopicDetailsUrl(id))
                .tag(topicDetailsView.getActivity())
                .execute(new ApiResponseCallback(topicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Topic topic = new Gson().fromJson(response.body(), Topic.class);
                            topicDetailsView.loadTopicDetails(topic);
                        }
                    }
                });
    }


    @Override
    public void getAnswers(String id, String sort) {
        // First page of a topic's answers in the given sort order; it also resets the shared
        // counter so getMoreAnswers continues from page 2.
        OkGo.<String>get(ApiUrls.getTopicAnswerUrl(id, sort))
                .tag(topicDetailsView.getActivity())
                .execute(new ApiResponseCallback(topicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        topicDetailsView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        topicDetailsView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {}.getType());
                            page = 2;
                            topicDetailsView.loadAnswers(answersList);
                        }
                    }
                });

    }

    @Override
    public void getMoreAnswers(String id, String sort) {
        // The page goes on with & rather than ?, unlike the other load-more URLs; for example,
        // right after getAnswers it requests p=2.
        OkGo.<String>get(ApiUrls.getTopicAnswerUrl(id, sort) + "&p=" + page)
                .tag(topicDetailsView.getActivity())
                .execute(new ApiResponseCallback(topicDetailsView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        topicDetailsView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {}.getType());
                            // Moving on only when more exist: after p=2 comes back with has_more
                            // true, page becomes 3; if false, it stays 2, and a repeat call asks
                            // for page 2 again.
                            if (hasMore) {
                                page++;
                            }
                            topicDetailsView.loadMoreAnswers(answersList, hasMore);
                        }
                    }
                });
    }

    @Override
    public void getTopics() {
        // Loads the first page of the topic list and resets the counter so getMoreTopics starts
        // from page 2.
        OkGo.<String>get(ApiUrls.GET_TOPIC)
                .tag(topicView.getActivity())
                .execute(new ApiResponseCallback(topicView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        topicView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        topicView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement questions = data.get("topics").getAsJsonArray();
                            page = 2;
                            ArrayList<Topic> questionsList = new Gson().fromJson(questions.toString(), new TypeToken<ArrayList<Topic>>() {
                            }.getType());
                            topicView.loadTopics(questionsList);
                        }
                    }
                });

    }

    @Override
    public void getMoreTopics() {
        // For example, after getTopics the first call requests ?p=2; if that reply says has_more,
        // the next requests ?p=3.
        OkGo.<String>get(ApiUrls.GET_TOPIC + "?p=" + page)
                .tag(topicView.getActivity())
                .execute(new ApiResponseCallback(topicView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        topicView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement questions = data.get("topics").getAsJsonArray();
                            if (hasMore) {
                                page++;
                            }
                            ArrayList<Topic> questionsList = new Gson().fromJson(questions.toString(), new TypeToken<ArrayList<Topic>>() {
                            }.getType());
                            topicView.loadMoreTopics(questionsList, hasMore);
                        }
                    }
                });
    }

    @Override
    public void getMoreMyLiked() {
        // Appends the next page of liked answers; because page is shared, it must follow a
        // getMyLiked call, or it continues another list's count.
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_LIKED + "?p=" + page)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        myTopicView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {
                            }.getType());
                            if (hasMore) {
                                page++;
                            }
                            myTopicView.loadMoreData(answersList, hasMore);
                        }
                    }
                });
    }

    @Override
    public void getMoreMyFollowed() {
        // Next page of followed topics; the page number goes up before parsing, so a Gson failure
        // still advances the counter.
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_FOLLOWED + "?p=" + page)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        myTopicView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("topics").getAsJsonArray();
                            if (hasMore) {
                                page++;
                            }
                            ArrayList<Topic> topics = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Topic>>() {
                            }.getType());
                            myTopicView.loadMoreData(topics, hasMore);
                        }
                    }
                });
    }

    @Override
    public void getMoreMyAnswers() {
        // Next page of the user's answers, parsed from the answers array and appended through
        // loadMoreData.
        OkGo.<String>get(ApiUrls.GET_TOPIC_MY_ANSWER + "?p=" + page)
                .tag(myTopicView.getActivity())
                .execute(new ApiResponseCallback(myTopicView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        myTopicView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = data.get("has_more").getAsBoolean();
                            JsonElement answers = data.get("answers").getAsJsonArray();
                            ArrayList<Answer> answersList = new Gson().fromJson(answers.toString(), new TypeToken<ArrayList<Answer>>() {}.getType());
                            if (hasMore) {
                                page++;
                            }
                            myTopicView.loadMoreData(answersList, hasMore);
                        }
                    }
                });
    }

    @Override
    public void likeTopicAnswer(String topicId, String answerId, boolean isLike) {

        // Liking sends PUT and unliking sends DELETE to the same URL; no result is passed back to
        // the view beyond what ApiResponseCallback does.
        if (isLike) {
            OkGo.<String>put(ApiUrls.likeTopicAnswerUrl(topicId, answerId))
                    .tag(topicDetailsView.getActivity())
                    .execute(new ApiResponseCallback(topicDetailsView.getActivity()));

        } else {
            OkGo.<String>delete(ApiUrls.likeTopicAnswerUrl(topicId, answerId))
                    .tag(topicDetailsView.getActivity())
                    .execute(new ApiResponseCallback(topicDetailsView.getActivity()));
        }
    }

    @Override
    public void followTopic(String topicId, boolean isFollow) {
        // Follow and unfollow use PUT and DELETE on one URL, like likeTopicAnswer, and report
        // nothing back to the view.
        if (isFollow) {
            OkGo.<String>put(ApiUrls.getTopicFollowUrl(topicId))
                    .tag(topicDetailsView.getActivity())
                    .execute(new ApiResponseCallback(topicDetailsView.getActivity()));
        } else {
            OkGo.<String>delete(ApiUrls.getTopicFollowUrl(topicId))
                    .tag(topicDetailsView.getActivity())
                    .execute(new ApiResponseCallback(topicDetailsView.getActivity()));
        }
    }

    @Override
    public void answerTopic(String id, String content) {
        // The request body is a single-field JSON object; for content "hi" it is {"content":"hi"}.
        JsonObject json = new JsonObject();
        json.addProperty("content", content);

        OkGo.<String>post(ApiUrls.getTopicNewAnswerUrl(id))
                .tag(topicDetailsView.getActivity())
                .upJson(json.toString())
                .execute(new ApiResponseCallback(topicDetailsView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opens on start and closes in onFinish, so it is dismissed
                        // after success or failure alike.
                        topicDetailsView.showProgressDialog(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        topicDetailsView.showProgressDialog(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject data = new JsonParser().parse(response.body()).getAsJsonObject();
                            // Reads the count field from the reply and passes it to the view as
                            // the new number of answers.
                            int answersCount = data.get("count").getAsInt();
                            topicDetailsView.answerTopicSuccess(answersCount);
                        }
                    }
                });
    }
}
