package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.entity.Answer;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;

import java.util.ArrayList;

/**
 * The discover tab and the topics: the views the presenters fill and what the presenters do.
 */
public interface DiscoverContract {

    interface DiscoverView {
        Activity getActivity();

        void loadCorps(ArrayList<Corp> corps);

        void loadCorpService(Corp corp, ArrayList<CorpService> services);

        void loadHotTopics(ArrayList<Topic> topics);

        void showProgressDialog();

        void dismissProgressDialog();

        void setRefreshing(boolean refreshing);
    }

    interface DiscoverPresenter {
        void getCorps();

        void getHotTopics();

        void getCorpService(String corpId);

        void getCorpService(String corpId, boolean showProgress);
    }

    /** A list of the user's topics (T: Topic) or answers (T: Answer). */
    interface MyTopicView<T> {
        Activity getActivity();

        void loadData(ArrayList<T> array);

        void loadMoreData(ArrayList<T> array, boolean hasMore);

        void loadMoreFail();

        void setRefreshing(boolean refreshing);
    }

    interface TopicDetailsView {
        Activity getActivity();

        void loadTopicDetails(Topic topic);

        void loadAnswers(ArrayList<Answer> answers);

        void loadMoreAnswers(ArrayList<Answer> answers, boolean hasNext);

        void loadMoreFail();

        void answerTopicSuccess(int answerCount);

        void showProgressDialog(boolean isVisible);

        void setRefreshing(boolean refreshing);
    }

    interface TopicListView {
        Activity getActivity();

        void loadTopics(ArrayList<Topic> topics);

        void loadMoreTopics(ArrayList<Topic> topics, boolean hasMore);

        void loadMoreFail();

        void setRefreshing(boolean refreshing);
    }

    interface TopicPresenterContract {
        void getTopics();

        void getMoreTopics();

        void getTopicDetails(String id);

        void getAnswers(String id, String sort);

        void getMoreAnswers(String id, String sort);

        void answerTopic(String id, String content);

        void likeTopicAnswer(String topicId, String answerId, boolean isLike);

        void followTopic(String topicId, boolean isFollow);

        void getMyAnswers();

        void getMoreMyAnswers();

        void getMyFollowed();

        void getMoreMyFollowed();

        void getMyLiked();

        void getMoreMyLiked();
    }
}
