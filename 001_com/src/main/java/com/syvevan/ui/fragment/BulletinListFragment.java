/*
 * Lists the bulletins for one corp id in a swipe-to-refresh RecyclerView and hands a tapped
 * bulletin to the hosting BulletinActivity. The corp id comes from the arguments written by
 * newInstance and read in initData. initViews sets up the list, adapter and empty page;
 * initListeners and each pull-to-refresh call loadBulletins, whose callback drives the refresh
 * spinner and replaces the adapter data with the parsed response.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Bulletin;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.adapter.BulletinAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class BulletinListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    private BulletinAdapter adapter;

    /**
     * Stays null when the fragment has no arguments, and is then passed to ApiUrls.getBulletins as
     * null.
     */
    private String corpId;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void initListeners() {
        loadBulletins();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBulletins();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(8.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new BulletinAdapter(new ArrayList<Bulletin>());
        adapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(adapter);
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated with no parent, so the root's layout params are lost; they are set to
        // MATCH_PARENT so the empty page fills the list area.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = empty.findViewById(R.id.iv_empty_image);
        TextView emptyText = empty.findViewById(R.id.tv_empty_text);
        TextView emptyButton = empty.findViewById(R.id.tv_empty_button);

        emptyImage.setImageResource(R.drawable.image_empty_bulletin);
        emptyText.setText("没有新公告");
        // Hides the button, leaving only the image and message on the empty page.
        emptyButton.setVisibility(View.GONE);

        // The adapter shows this view whenever its data list is empty, including after a load that
        // returns no bulletins.
        adapter.setEmptyView(empty);
    }

    /**
     * Looks the item up by position in this fragment's adapter field; the cast means the host
     * context must be a BulletinActivity, or the click throws ClassCastException.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((BulletinActivity)mContext).showBulletinDetail(this.adapter.getData().get(position));
    }

    private void loadBulletins() {
        // The request is tagged with this fragment so it can be cancelled by tag.
        OkGo.<String>get(ApiUrls.getBulletins(corpId))
                .tag(this)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the spinner stops whatever the
                        // outcome.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the spinner for the first load from initListeners too, not only
                        // for a pull.
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only an HTTP 200 replaces the list; any other code leaves the current
                        // bulletins shown.
                        if (response.code() == 200) {
                            JsonObject responseJson = new JsonParser().parse(response.body()).getAsJsonObject();
                            Gson gson = new Gson();
                            // Reads the "bulletins" array from the response object, so
                            // {"bulletins":[{...},{...}]} gives a two-item list; setNewData then
                            // replaces the old items rather than appending.
                            ArrayList<Bulletin> bulletins = gson.fromJson(responseJson.get("bulletins").toString(), new TypeToken<List<Bulletin>>() {}.getType());
                            adapter.setNewData(bulletins);
                        }
                    }
                });
    }

    public static BulletinListFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        // The key must match the one initData reads.
        args.putString("corp_id", corpId);
        BulletinListFragment fragment = new BulletinListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
