/*
 * Shows one topic's detail screen: a header with banner, title, description, follow button and
 * answer count, above a paged list of answers and an input box for posting a new answer. The Topic
 * comes from the launching intent, and onCreate then asks TopicPresenter for fresh details and the
 * first page of answers. The presenter reports back through the DiscoverContract.TopicDetailsView
 * methods (loadTopicDetails, loadAnswers, loadMoreAnswers, answerTopicSuccess and others), which
 * update the views. The sortOrder field is shared by refresh, load-more, the sort buttons and
 * post-success reloads, so each of these requests uses the current order. A scroll listener fades
 * in the title bar and switches the status bar style as the header image scrolls away.
 */
package com.syvevan.mvp.discover.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.Answer;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.adapter.TopicAnswerAdapter;
import com.syvevan.mvp.login.UserActivity;
import com.quamenia.ad.SoftKeyboardAssist;
import com.quamenia.ad.ColorMaskTransformation;
import com.quamenia.ad.DiscoverContract;
import com.quamenia.ad.TopicPresenter;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.BannerImageTransformation;

import java.util.ArrayList;

public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener,
        DiscoverContract.TopicDetailsView {

    /**
     * Copied from the intent's topic once and reused for every presenter call, while the topic
     * field itself is replaced by loadTopicDetails.
     */
    private String topicId;
    private Topic topic;

    private TopicPresenter presenter;

    @BindView(R.id.ll_title_bar)
    public LinearLayout mTitleBar;
    @BindView(R.id.iv_float_back)
    public ImageView mFloatBack;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_topic_comments)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_topic_answer)
    public EditText mTopicAnswer;

    private TopicAnswerAdapter answerAdapter;

    private ProgressDialog progressDialog;

    //默认是点赞数排序
    private String sortOrder = "liked";

    private View headerView;

    /**
     * Running sum of every dy the list's scroll listener reports, used as the list's offset from
     * its top.
     */
    private float scrollY = 0;
    /**
     * Records whether dark status-bar mode is on, so the status bar and floating back button
     * change only when the offset crosses the threshold, not on every scroll event.
     */
    private boolean titleBarDark = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        SoftKeyboardAssist.assistActivity(this);
        // The launching intent must carry a Parcelable under "topic"; without it topic is null and
        // the next line throws.
        topic = getIntent().getParcelableExtra("topic");
        topicId = topic.getId();
        presenter = new TopicPresenter(this);
        // Views are set up before the first requests so the adapter and header already exist when
        // loadAnswers and loadTopicDetails use them.
        initViews();
        presenter.getTopicDetails(topicId);
        presenter.getAnswers(topicId, sortOrder);
    }

    /**
     * <p>初始化话题详情头部</p>
     */
    private void initHeader() {
        // Inflated without a parent, so explicit layout params give it full width and content
        // height inside the list.
        headerView = getLayoutInflater().inflate(R.layout.layout_topic_details_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.findViewById(R.id.rb_sort_by_like).setOnClickListener(this);
        headerView.findViewById(R.id.rb_sort_by_time).setOnClickListener(this);
        headerView.findViewById(R.id.tv_topic_follow).setOnClickListener(this);
        // The header becomes the list's first row and scrolls with the answers; this needs
        // answerAdapter to exist already.
        answerAdapter.addHeaderView(headerView);
        bindHeaderData();
    }

    /**
     * <p>更新关注按钮状态</p>
     */
    private void updateFollowButton() {
        TextView followed = headerView.findViewById(R.id.tv_topic_follow);
        // Reads only the local topic flag, so it shows the toggle made in onClick before any
        // presenter result.
        if (topic.getFollowed()) {
            followed.setText("已关注");
            followed.setBackground(getDrawable(R.drawable.bg_topic_followed));
            followed.setTextColor(Color.parseColor("#999999"));
        } else {
            followed.setText("关注话题");
            followed.setBackground(getDrawable(R.drawable.bg_topic_no_followed));
            followed.setTextColor(Color.parseColor("#69a7fe"));
        }
    }

    private void initViews() {
        // Can be cancelled with Back but not by touching outside; shown and dismissed through
        // showProgressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);

        //刷新事件
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the header details and the first answer page, using
                // the current sortOrder.
                presenter.getTopicDetails(topicId);
                presenter.getAnswers(topicId, sortOrder);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events that arrive before initHeader has inflated the header are ignored.
                if (headerView == null) return;
                // Height of the header banner image, not of the screen; together with the title
                // bar height it sets the fade thresholds.
                int screenHeight =
                        headerView.findViewById(R.id.iv_topic_image).getHeight();
                int titleBarHeight = mTitleBar.getHeight();
                //累计滚动距离
                scrollY += dy;
                // Example: a 600 px image and a 100 px title bar give a dark-mode threshold of
                // 400. At offset 450 the alpha is 450 / 500 = 0.9, and from 600 on the alpha is
                // forced to 1.
                if (scrollY > (screenHeight - titleBarHeight * 2)) {
                    if (!titleBarDark) {
                        titleBarDark = true;
                        StatusBarUtil.setLightStatusBar(getWindow(), true);
                        mFloatBack.setVisibility(View.GONE);
                    }
                    if (scrollY < screenHeight) {
                        //根据滚动距离计算透明度变化
                        float degree = scrollY / (screenHeight - titleBarHeight);
                        //还没完全覆盖
                        mTitleBar.setAlpha(degree);
                    } else if (mTitleBar.getAlpha() < 1.0) {
                        //完全覆盖
                        mTitleBar.setAlpha(1.0f);
                    }
                } else {
                    // Back above the threshold, the light status bar and floating back button are
                    // restored once and the title bar is hidden fully.
                    if (titleBarDark) {
                        titleBarDark = false;
                        StatusBarUtil.setLightStatusBar(getWindow(), false);
                        mFloatBack.setVisibility(View.VISIBLE);
                    }
                    if (mTitleBar.getAlpha() > 0) {
                        mTitleBar.setAlpha(0);
                    }
                }
            }
        });
        // Starts with no data; loadAnswers fills it.
        answerAdapter = new TopicAnswerAdapter(null);
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Optimistic like toggle: an unliked row with 5 likes becomes liked with 6 and the
                // presenter is told true; a liked row drops by one and sends false.
                if (view.getId() == R.id.iv_answer_like) {
                    String answerId = answerAdapter.getData().get(position).getId();
                    boolean isLiked = answerAdapter.getData().get(position).isLiked();
                    int likeCount = answerAdapter.getData().get(position).getLikeCount();
                    answerAdapter.getData().get(position).setLiked(!isLiked);
                    answerAdapter.getData().get(position)
                            .setLikeCount(isLiked ? likeCount - 1 : likeCount + 1);
                    //刷新点赞状态
                    answerAdapter.notifyDataSetChanged();
                    presenter.likeTopicAnswer(topicId, answerId, !isLiked);
                }
            }
        });
        answerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page keeps the current sortOrder; its result arrives in loadMoreAnswers
                // or loadMoreFail.
                presenter.getMoreAnswers(topicId, sortOrder);
            }
        }, mRecyclerView);

        // The header is added before setAdapter, so the list is attached with the header already
        // in place.
        initHeader();
        mRecyclerView.setAdapter(answerAdapter);
    }

    /**
     * 设置头部话题数据
     */
    private void bindHeaderData() {
        // Runs at setup and again on every loadTopicDetails, overwriting all header views from the
        // current topic. The banner gets a black layer with alpha 102 of 255 (about 40 percent),
        // then BannerImageTransformation, in that order.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                //新增黑色遮罩
                new ColorMaskTransformation(Color.argb(102, 0, 0, 0)),
                new BannerImageTransformation()
        );
        //加载头图
        Glide.with(this)
                .load(topic.getBanner())
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into((ImageView) headerView.findViewById(R.id.iv_topic_image));
        ((TextView)headerView.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
        ((TextView)headerView.findViewById(R.id.tv_topic_desc)).setText(topic.getContent());
        updateFollowButton();
        // The count label shows only for a positive count; zero hides it.
        if (topic.getAnswerCount() > 0) {
            headerView.findViewById(R.id.tv_answer_count).setVisibility(View.VISIBLE);
            ((TextView)headerView.findViewById(R.id.tv_answer_count)).setText("共" + topic.getAnswerCount() + "个回答");
        } else {
            headerView.findViewById(R.id.tv_answer_count).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_topic_answer)
    public void answerTopic() {
        // When not logged in, the login screen opens and the typed text stays in the box.
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(this, UserActivity.class));
            return;
        }
        String answer = mTopicAnswer.getText().toString();
        // Only empty text is rejected; whitespace-only text is sent.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils2.showMessage("请填写您的回答");
            return;
        }
        presenter.answerTopic(topicId, answer);
    }

    @Override
    public void answerTopicSuccess(int answerCount) {
        // Takes the count from the presenter rather than incrementing it locally, and shows the
        // label even if it was hidden at zero. The first page is then reloaded in the current
        // order.
        topic.setAnswerCount(answerCount);
        headerView.findViewById(R.id.tv_answer_count).setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.tv_answer_count)).setText("共" + answerCount + "个回答");
        //刷新回复列表
        presenter.getAnswers(topicId, sortOrder);
        //清空回答内容
        mTopicAnswer.setText("");
        hideSoftKeyBoard();
    }

    @OnClick(R.id.iv_title_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void loadAnswers(ArrayList<Answer> answers) {
        // Replaces the whole list; used for the first page after opening, refreshing, changing the
        // sort or posting.
        answerAdapter.setNewData(answers);
    }

    @Override
    public void loadMoreAnswers(ArrayList<Answer> answers, boolean hasNext) {
        // Appends the page; hasNext true re-arms load-more, and false marks the end so no further
        // requests fire.
        answerAdapter.addData(answers);
        if (hasNext) {
            answerAdapter.loadMoreComplete();
        } else {
            answerAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        // Lets the adapter show its failed load-more state.
        answerAdapter.loadMoreFail();
    }

    @Override
    public void loadTopicDetails(Topic topic) {
        // Replaces the intent's topic with the fetched one; topicId stays unchanged.
        this.topic = topic;
        bindHeaderData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sort_by_like:
                // The request is sent before sortOrder is stored; later refreshes and load-more
                // calls reuse the stored value.
                presenter.getAnswers(topicId, "liked");
                sortOrder = "liked";
                break;
            case R.id.rb_sort_by_time:
                presenter.getAnswers(topicId, "created");
                sortOrder = "created";
                break;
            case R.id.tv_topic_follow:
                //判定是否为登录状态
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(this, UserActivity.class));
                    return;
                }
                // The flag flips locally and the new state goes to the presenter; the button
                // updates at once without waiting for a reply.
                if (topic.getFollowed()) {
                    topic.setFollowed(false);
                    presenter.followTopic(topicId, false);
                } else {
                    topic.setFollowed(true);
                    presenter.followTopic(topicId, true);
                }
                updateFollowButton();
            default:
                break;
        }
    }

    @Override
    public void showProgressDialog(boolean isVisible) {
        if (isVisible) {
            // The message is fixed as a publishing notice, matching the answer-posting flow.
            progressDialog.setMessage("正在发布中...");
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Lets the presenter start or stop the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public Activity getActivity() {
        // Exposes this activity through the view contract.
        return this;
    }
}
