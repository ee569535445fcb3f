/*
 * Runs the discover home screen: one RecyclerView whose TopicAdapter stacks four headers (a
 * spacer, a login prompt, the corp service panel and a topic title) above the hot topic rows.
 * initData restores cached topics, corps, services and the current corp, initViews builds the list
 * and headers, and initListeners asks DiscoverPresenter for fresh corps and topics. The view
 * callbacks loadCorps, loadCorpService and loadHotTopics apply the results. With the corp panel
 * shown, the title bar starts transparent and fades in on scroll. Otherwise a white spacer keeps
 * rows below an opaque bar, and login or exit events switch between the two layouts.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.activity.TopicActivity;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.TopicAdapter;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.fragment.DetailFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.DiscoverContract;
import com.quamenia.ad.DiscoverPresenter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.LoginEvent;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quamenia.ad.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment implements DiscoverContract.DiscoverView, View.OnClickListener {
    @BindView(R.id.ll_title_bar)
    public LinearLayout mTitleBar;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_discover_list)
    public RecyclerView mRecyclerView;

    private TopicAdapter topicAdapter;
    private View emptyHeader;
    private View corpServiceHeader;
    private DiscoverPresenter presenter;
    private View spacerHeader;

    /**
     * These are the refresh layout's own spinner offsets, read in initViews before any header
     * shifts them, so the panel layout can restore them later.
     */
    private int refreshStartOffset;
    private int refreshEndOffset;
    /**
     * Title bar height in pixels, including the status bar. It sizes the spacer header, shifts the
     * spinner and sets the fade distance.
     */
    private int titleBarHeight;
    /**
     * The selected corp. An instance with an empty id means no corp is selected, and
     * saveCurrentCorp writes every change to the disk cache.
     */
    private Corp currentCorp;
    private ArrayList<CorpService> corpServices;
    /**
     * Null means nothing has been cached or loaded yet, which setupHeaders treats differently from
     * an empty list.
     */
    private ArrayList<Corp> corpList;

    private TextView currentCorpText;
    /**
     * Pixels scrolled while the corp panel is visible. It drives the title bar alpha and is reset
     * to 0 by refreshLoginState.
     */
    private float scrollDistance = 0;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * EventBus throws if a subscriber registers twice, so the isRegistered check guards the call;
     * onDestroy undoes this registration.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_home;
    }

    @Override
    public void initData() {
        // Example: 48dp is 144px at density 3, and adding a 72px status bar gives 216px.
        titleBarHeight = ConvertUtils.dp2px(48) + StatusBarUtil.getStatusBarHeight(mContext);

        Gson gson = new Gson();
        // Topics cached as JSON fill the list before the network answers. If nothing is stored,
        // Gson yields null and the adapter starts with no rows.
        ArrayList<Topic> topics = gson.fromJson(SPUtils.getInstance("common_preferences").getString("hot_topic"), new TypeToken<ArrayList<Topic>>() {
        }.getType());
        topicAdapter = new TopicAdapter(topics);

        // Falls back to a new Corp when the cache holds none, so currentCorp is not null here and
        // an empty id stands for no selection.
        currentCorp = CacheDiskUtils.getInstance().getParcelable("current_corp",
                Corp.CREATOR, new Corp());
        // The corp list and the services come from the same preferences file and stay null when
        // absent. showCorpPicker and updateServiceButtons both return early on null.
        corpList = gson.fromJson(SPUtils.getInstance("common_preferences").getString("corp_list"), new TypeToken<ArrayList<Corp>>() {
        }.getType());
        corpServices = gson.fromJson(SPUtils.getInstance("common_preferences").getString("current_corp_services"), new TypeToken<ArrayList<CorpService>>() {
        }.getType());
        // The refresh listener in initViews and initListeners both use this presenter, so initData
        // has to run before them.
        presenter = new DiscoverPresenter(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh repeats the initial load of corps and hot topics, and loadHotTopics
        // stops the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCorps();
                presenter.getHotTopics();
            }
        });
        // Read before setupHeaders, because addSpacerHeader moves the offsets and these fields
        // must keep the layout's own values.
        refreshStartOffset = mRefreshLayout.getProgressViewStartOffset();
        refreshEndOffset = mRefreshLayout.getProgressViewEndOffset();

        // Opens the details screen for the tapped topic, passing the Topic object as the "topic"
        // extra.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, TopicDetailsActivity.class);
            intent.putExtra("topic", topicAdapter.getData().get(position));
            startActivity(intent);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setStartSkipCount(1)
                .setSize(10)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // Fade the title bar in while the corp service header scrolls away
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade only tracks scrolling while the panel is visible; when the panel is
                // hidden, the title bar keeps the alpha set elsewhere.
                if (corpServiceHeader.getVisibility() == View.VISIBLE) {
                    DiscoverFragment.this.scrollDistance += dy;
                    // The panel's height minus the title bar is the distance over which the bar
                    // fades in. Example: a 616px panel under a 216px bar gives 400, so 100px of
                    // scroll gives alpha 0.25. Scrolling back up adds a negative dy, so the alpha
                    // falls again.
                    int targetDistance = corpServiceHeader.getHeight() - titleBarHeight;
                    if (scrollDistance < targetDistance) {
                        float alpha = DiscoverFragment.this.scrollDistance / (float) targetDistance;
                        mTitleBar.setAlpha(alpha);
                    } else {
                        // Past the target the bar is held fully opaque, and the check avoids
                        // calling setAlpha on every later scroll event.
                        if (mTitleBar.getAlpha() < 1f)
                            mTitleBar.setAlpha(1f);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(topicAdapter);
        setupHeaders();
    }

    /**
     * Call order matters because each addHeaderView index assumes the earlier headers already
     * exist. The result is spacer at 0, login prompt at 1, corp panel at 2 and topic title at 3.
     */
    private void setupHeaders() {
        addSpacerHeader();
        addEmptyHeader();
        addCorpServiceHeader();
        addTopicHeader();

        // When logged out, or logged in with an empty corp list, the panel is hidden and the
        // spacer stays. With cached services, the panel shows under a transparent bar with the
        // spinner's own offsets. When logged in with no cached services, neither branch runs.
        if (!ZkApp.isLogin() || (corpList != null && corpList.size() < 1)) {
            corpServiceHeader.setVisibility(View.GONE);
        } else if (corpServices != null) {
            spacerHeader.setVisibility(View.GONE);
            emptyHeader.setVisibility(View.GONE);
            mTitleBar.setAlpha(0f);
            mRefreshLayout.setProgressViewOffset(false,
                    refreshStartOffset, refreshEndOffset);
            currentCorpText.setText(currentCorp.getName());
            updateServiceButtons();
        }
    }

    private void addTopicHeader() {
        View header = getLayoutInflater().inflate(R.layout.layout_topic_header, null);
        header.findViewById(R.id.tv_more_topic).setOnClickListener(this);
        topicAdapter.addHeaderView(header, 3);
    }

    private void addEmptyHeader() {
        emptyHeader = getLayoutInflater().inflate(R.layout.layout_empty_header, null);
        TextView emptyButton = emptyHeader.findViewById(R.id.tv_empty_button);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, UserActivity.class));
            }
        });

        // This prompt is for signed-out users: its button opens UserActivity, and it is hidden at
        // once when the user is already logged in.
        topicAdapter.addHeaderView(emptyHeader, 1);
        if (ZkApp.isLogin()) {
            emptyHeader.setVisibility(View.GONE);
        }
    }

    private void addSpacerHeader() {
        spacerHeader = new View(mContext);
        spacerHeader.setBackgroundColor(Color.WHITE);
        // A white block as tall as the title bar, so the first real rows start below the opaque
        // bar instead of under it.
        spacerHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));
        topicAdapter.addHeaderView(spacerHeader, 0);

        // Pushes the spinner's start down by the title bar height and its end by the status bar
        // height, so it appears below the bar.
        mRefreshLayout.setProgressViewOffset(false,
                titleBarHeight + refreshStartOffset,
                refreshEndOffset + StatusBarUtil.getStatusBarHeight(mContext));
    }

    private void addCorpServiceHeader() {
        corpServiceHeader = getLayoutInflater().inflate(R.layout.layout_corp_service, null);
        corpServiceHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        currentCorpText = corpServiceHeader.findViewById(R.id.tv_current_corp);
        // The corp label and every panel button share onClick, which dispatches by view id.
        currentCorpText.setOnClickListener(this);

        corpServiceHeader.findViewById(R.id.tv_wuye_service).setOnClickListener(this);
        corpServiceHeader.findViewById(R.id.tv_wuye_phone).setOnClickListener(this);
        corpServiceHeader.findViewById(R.id.tv_wuye_complaint).setOnClickListener(this);
        corpServiceHeader.findViewById(R.id.tv_wuye_repair).setOnClickListener(this);
        corpServiceHeader.findViewById(R.id.tv_community).setOnClickListener(this);

        topicAdapter.addHeaderView(corpServiceHeader, 2);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each service button opens DetailChildActivity with the current corp id and its matching
        // DetailFragment item. The corp label opens the picker, "more" opens the full topic list,
        // and any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_community:
                intent = new Intent(mContext, CommunityActivity.class);
                intent.putExtra("corp_id", currentCorp.getId());
                mContext.startActivity(intent);
                break;
            case R.id.tv_wuye_complaint:
                intent = new Intent(mContext, DetailChildActivity.class);
                intent.putExtra("corp_id", currentCorp.getId());
                intent.putExtra("item", DetailFragment.ITEM_COMPLAINT);
                mContext.startActivity(intent);
                break;
            case R.id.tv_wuye_phone:
                intent = new Intent(mContext, DetailChildActivity.class);
                intent.putExtra("corp_id", currentCorp.getId());
                intent.putExtra("item", DetailFragment.ITEM_PHONE);
                mContext.startActivity(intent);
                break;
            case R.id.tv_wuye_repair:
                intent = new Intent(mContext, DetailChildActivity.class);
                intent.putExtra("corp_id", currentCorp.getId());
                intent.putExtra("item", DetailFragment.ITEM_REPAIR);
                mContext.startActivity(intent);
                break;
            case R.id.tv_current_corp:
                showCorpPicker();
                break;
            case R.id.tv_wuye_service:
                intent = new Intent(mContext, DetailChildActivity.class);
                intent.putExtra("corp_id", currentCorp.getId());
                intent.putExtra("item", DetailFragment.ITEM_SERVICE);
                mContext.startActivity(intent);
                break;
            case R.id.tv_more_topic:
                startActivity(new Intent(mContext, TopicActivity.class));
                break;
        }
    }

    private void showCorpPicker() {
        // The picker has nothing to offer until a corp list has been restored or loaded.
        if (corpList == null) {
            return;
        }
        ArrayList<String> corps = new ArrayList<>();
        int currentIndex = 0;
        // Preselects the current corp by name. With duplicate names the last match wins, and with
        // no match index 0 is used.
        for (int i = 0; i < corpList.size(); i++) {
            corps.add(corpList.get(i).getName());
            if (corpList.get(i).getName().equals(currentCorp.getName()))
                currentIndex = i;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the chosen corp's services are requested here; currentCorp and the label
                // change later, in loadCorpService.
                presenter.getCorpService(corpList.get(options1).getId());
            }
        }).build();

        pickerView.setSelectOptions(currentIndex);
        pickerView.setPicker(corps);
        pickerView.show();
    }

    @Override
    public void initListeners() {
        // First load of corps and hot topics; refreshLoginState calls this again after a login.
        presenter.getCorps();
        presenter.getHotTopics();
    }

    @Override
    public void loadCorps(ArrayList<Corp> corps) {
        // The new list replaces the one the picker and setupHeaders read before any checks run.
        corpList = corps;
        if (corps.size() > 0) {

            // If a corp is already selected, check whether it is still in the list.
            if (!TextUtils.isEmpty(currentCorp.getId())) {
                // Keeps the current corp if its id is still in the new list. Otherwise, or if no
                // corp was selected, the first corp becomes current and the screen switches to the
                // panel layout. Example: current id "7" missing from ids "3" and "5" selects "3".
                boolean has = false;
                for (Corp item : corps) {
                    if (item.getId().equals(currentCorp.getId())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    saveCurrentCorp(corps.get(0));
                    spacerHeader.setVisibility(View.GONE);
                    corpServiceHeader.setVisibility(View.VISIBLE);

                    currentCorpText.setText(currentCorp.getName());
                    mTitleBar.setAlpha(0);
                    mRefreshLayout.setProgressViewOffset(false,
                            refreshStartOffset, refreshEndOffset);
                }
            } else {
                saveCurrentCorp(corps.get(0));
                spacerHeader.setVisibility(View.GONE);
                corpServiceHeader.setVisibility(View.VISIBLE);

                currentCorpText.setText(currentCorp.getName());
                mTitleBar.setAlpha(0);
                mRefreshLayout.setProgressViewOffset(false,
                        refreshStartOffset, refreshEndOffset);
            }

            // Services are fetched for whichever corp is current after the check, even when the
            // selection did not change.
            presenter.getCorpService(currentCorp.getId());
        } else {
            // With no corps, the stored corp is removed and the cached services are blanked. The
            // screen then returns to the spacer layout with an opaque title bar and a lowered
            // spinner.
            saveCurrentCorp(new Corp());
            SPUtils.getInstance("common_preferences")
                    .put("current_corp_services", "");
            corpServiceHeader.setVisibility(View.GONE);
            spacerHeader.setVisibility(View.VISIBLE);
            mTitleBar.setAlpha(1);
            mRefreshLayout.setProgressViewOffset(false, titleBarHeight + refreshStartOffset,
                    refreshEndOffset + StatusBarUtil.getStatusBarHeight(mContext));
        }
    }

    @Override
    public void loadCorpService(Corp corp, ArrayList<CorpService> services) {
        // Stores the services and persists the corp before updateServiceButtons reads
        // corpServices.
        corpServices = services;
        currentCorpText.setText(corp.getName());
        saveCurrentCorp(corp);

        updateServiceButtons();
    }

    private void saveCurrentCorp(Corp corp) {
        currentCorp = corp;
        // An empty or null id removes the cache entry, so initData falls back to a new Corp next
        // time instead of restoring a blank one.
        if (TextUtils.isEmpty(corp.getId())) {
            CacheDiskUtils.getInstance().remove("current_corp");
        } else {
            CacheDiskUtils.getInstance().put("current_corp", corp);
        }
    }

    private void updateServiceButtons() {
        // When no services are known, every button keeps its current enabled state.
        if (corpServices == null) {
            return;
        }
        for (CorpService service : corpServices) {
            // Codenames not listed here are ignored, and a button whose codename is absent keeps
            // its previous state.
            switch (service.getCodename()) {
                case "wuye_service":
                    corpServiceHeader.findViewById(R.id.tv_wuye_service).setEnabled(service.isOpened());
                    break;
                case "wuye_phone":
                    corpServiceHeader.findViewById(R.id.tv_wuye_phone).setEnabled(service.isOpened());
                    break;
                case "wuye_complaint":
                    corpServiceHeader.findViewById(R.id.tv_wuye_complaint).setEnabled(service.isOpened());
                    break;
                case "wuye_repair":
                    corpServiceHeader.findViewById(R.id.tv_wuye_repair).setEnabled(service.isOpened());
                    break;
                case "community":
                    corpServiceHeader.findViewById(R.id.tv_community).setEnabled(service.isOpened());
                    break;
            }
        }
    }

    @Override
    public void loadHotTopics(ArrayList<Topic> topics) {
        // Replaces all topic rows while leaving the header views in place, and ends the
        // pull-to-refresh spinner.
        topicAdapter.setNewData(topics);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.setMessage("正在切换集团...");
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the destroyed fragment receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both events are delivered on the main thread because refreshLoginState changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        refreshLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        refreshLoginState();
    }

    private void refreshLoginState() {
        // Resetting the count and jumping to the top lets the title bar fade start again from zero
        // in the new state.
        scrollDistance = 0;
        mRecyclerView.scrollToPosition(0);

        // Logged out: show the spacer and login prompt under an opaque bar with the spinner
        // lowered. Logged in: hide both, show the corp panel under a transparent bar, restore the
        // spinner offsets and reload corps and topics.
        if (!ZkApp.isLogin()) {
            corpServiceHeader.setVisibility(View.GONE);
            spacerHeader.setVisibility(View.VISIBLE);
            emptyHeader.setVisibility(View.VISIBLE);
            mTitleBar.setAlpha(1f);
            mRefreshLayout.setProgressViewOffset(false,
                    titleBarHeight + refreshStartOffset,
                    refreshEndOffset + StatusBarUtil.getStatusBarHeight(mContext));
        } else {
            emptyHeader.setVisibility(View.GONE);
            spacerHeader.setVisibility(View.GONE);
            corpServiceHeader.setVisibility(View.VISIBLE);

            mTitleBar.setAlpha(0f);
            mRefreshLayout.setProgressViewOffset(false,
                    refreshStartOffset, refreshEndOffset);

            initListeners();
        }
    }
}
