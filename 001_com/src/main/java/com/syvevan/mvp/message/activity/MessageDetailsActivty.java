/*
 * Shows a paged list of community notification messages with pull-to-refresh and load-more.
 * onCreate builds the dialog and the list, then requests page 1. Each refresh or load-more sets
 * the shared page counter before calling requestNotifyList, which sends it to getCommunityNotify.
 * A successful first page replaces the adapter data and reports its first message as read through
 * readMessage. Later pages are appended, and an empty page either ends paging or shows the empty
 * state.
 */
package com.syvevan.mvp.message.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.CommunityNotifyDetailsBean;
import com.syvevan.mvp.message.adapter.MessageDetailsAdapter;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageDetailsActivty extends BaseActivity implements MessageDetailsAdapter.DetailsItemClickListener {
    private MessageDetailsAdapter adapter;
    /**
     * The 1-based page of the next request. onRefresh resets it, onLoadMore advances it, and the
     * request's onFinish steps it back when a later page does not load.
     */
    private int page=1;
    /**
     * Set in onCreate before the dialog and adapter are built, because both of them take it.
     */
    private Context context;
    public ProgressDialog mProgressDialog;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rv_floor_info)
    public CustomRefreshView rv_floor_info;

    //初始化ProgressDialog
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    private void initViews(){
        tv_title.setText("消息");
        rv_floor_info.setRefreshEnable(true);
        rv_floor_info.setLoadMoreEnable(true);
        rv_floor_info.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestNotifyList();
                finishRefreshView();
            }

            @Override
            public void onRefresh() {
                page=1;
                requestNotifyList();
            }
        });
        adapter = new MessageDetailsAdapter(context);
        adapter.setItemOnClick(this);
        rv_floor_info.setAdapter(adapter);
    }

    private void requestNotifyList(){
        HashMap<String, Object> netParams = new HashMap<>();
        netParams.put("page",page);
        getCommunityNotify(netParams);
    }

    private void finishRefreshView(){
        rv_floor_info.complete();
    }

    private void hideFootView(){
        rv_floor_info.onFootViewHide();
    }

    /**
     * 网络请求，社区通知详情
     */
    public void getCommunityNotify(HashMap<String, Object> netParams) {
        showProgressDialog("加载中...");
        AdApiService adApiService = RetrofitClient.getInstance().buildService(AdApiService.class);
        RetrofitClient.addNetWork(adApiService.getCommunityNotifyDetails(netParams), new ResponseObserver<BaseBean<CommunityNotifyDetailsBean>>() {
            // Each call creates its own observer, so there is one flag per request. It stays false
            // when the response is not a success, and onFinish uses that to roll the page back.
            private boolean loaded;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean<CommunityNotifyDetailsBean> response) {
                // The refresh and footer indicators are stopped first, whatever the response says.
                finishRefreshView();
                hideFootView();
                if (response.isSuccess()){
                    loaded = true;
                    List<CommunityNotifyDetailsBean.DataDTO> data = response.getData().getData();
                    if (data.size()>0){
                        // Page 1 means a fresh load, so the list is replaced, and only its first
                        // message id is sent to readMessage.
                        if (page==1){
                            adapter.setAdData(data);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("message_id",data.get(0).getMessage_id());
                            //标记消息为已读
                            readMessage(params);
                        }else {
                            adapter.addAdData(data);
                        }
                    }else {
                        // An empty page after earlier items means paging has reached the end. An
                        // empty page with no items at all shows the empty state instead.
                        if (adapter.getListSize()>0){
                            rv_floor_info.onNoMore();
                        }else {
                            rv_floor_info.setEmptyView(R.mipmap.message_no_data,"您还没有任何消息");
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                // A failed load-more gives its page back so the next attempt asks for it again.
                if (!loaded && page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }
        });
    }

    @OnClick(R.id.iv_title_back)
    public void onBack(){
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it takes effect ahead of the base activity's own setup.
        setTranslucent(true,false);
        super.onCreate(savedInstanceState);
        context = MessageDetailsActivty.this;
        //初始化ProgressDialog
        initProgressDialog();
        // The adapter and load listener exist before the first request, so its results have
        // somewhere to go.
        initViews();
        initData();
        requestNotifyList();
    }

    private void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void itemClick(int mPosition) {

    }

    /**
     * 网络请求，设置消息为已读
     */
    public void readMessage(HashMap<String, String> params) {
        showProgressDialog("加载中...");

        // Builds a flat JSON object by hand, quoting every value as a string. A comma goes between
        // entries only, found by comparing the running index with size - 1. For message_id 42 the
        // body is {"message_id":"42"}.
        Set<String> paramsKey = params.keySet();
        StringBuilder paramsStr = new StringBuilder("{");
        int index = 0;
        for (String key : paramsKey) {
            paramsStr.append("\"").append(key).append("\":").append("\"").append(params.get(key)).append("\"");
            if (index != paramsKey.size() - 1) {
                paramsStr.append(",");
            }
            index++;
        }
        paramsStr.append("}");

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // Sent as a raw JSON body with a utf-8 content type rather than as form fields.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsStr.toString());

        AdApiService adApiService = RetrofitClient.getInstance().buildService(AdApiService.class);
        RetrofitClient.addNetWork(adApiService.postMessageRead(requestBody), new ResponseObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean response) {
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    public void showProgressDialog(String message) {

    }

    public void dismissProgressDialog() {
    }
}
