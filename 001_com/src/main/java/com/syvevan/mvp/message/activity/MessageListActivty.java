/*
 * Shows a message screen with a pull-to-refresh list that holds one summary row built from a
 * community-notify request. onCreate sets up the progress dialog and the list. Both onResume and a
 * pull-down call loadCommunityNotify, which sends the request through getCommunityNotify. On
 * success, the response's created_at becomes a short time label, and the count and abstract become
 * one MessageChannelBean that replaces the adapter's data. The activity is the adapter's click
 * listener, and tapping row 0 opens MessageDetailsActivty.
 */
package com.syvevan.mvp.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.CommunityNotifyBean;
import com.syvevan.mvp.main.bean.MessageChannelBean;
import com.syvevan.mvp.message.adapter.MessageListAdapter;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.DateChecker;
import com.quamenia.ad.DateUtils;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.StringUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MessageListActivty extends BaseActivity implements MessageListAdapter.ListItemClickListener {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Created in initProgressDialog during onCreate, so showProgressDialog and
     * dismissProgressDialog need onCreate to have run first.
     */
    public ProgressDialog mProgressDialog;

    /**
     * Holds this activity and is assigned in onCreate before any helper reads it.
     */
    private Activity context;
    @BindView(R.id.rv_floor_info)
    public CustomRefreshView rv_floor_info;

    private MessageListAdapter adapter;


    @Override
    public int setLayoutId() {
        return R.layout.activity_message_list;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        // Must come before initProgressDialog and initRefreshView, which hand context to the
        // ProgressDialog and the adapter and would otherwise get null.
        this.context=this;
        // Records the "app_open_msg" event once for each creation of the screen, not on each
        // resume.
        EventTracker.getInstance().burialPoint(context, "app_open_msg");
        initProgressDialog();
        initRefreshView();
        initData();
    }



    private void initData() {

    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog, but a tap outside it cannot.
        mProgressDialog.setCancelable(true);
    }

    private void initRefreshView() {
        tv_title.setText("消息");
        // Only pull-down refresh is active; load-more is switched off, which is why onLoadMore
        // below does nothing.
        rv_floor_info.setRefreshEnable(true);
        rv_floor_info.setLoadMoreEnable(false);
        rv_floor_info.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadCommunityNotify();
            }

            @Override
            public void onLoadMore() {
            }
        });
        rv_floor_info.setNestedScrollingEnabled(false);
        adapter = new MessageListAdapter(context);
        // Registering the activity here is how taps on a row reach itemClick.
        adapter.setItemOnClick(this);
        rv_floor_info.setAdapter(adapter);

    }

    private void loadCommunityNotify() {
        // Each refresh sends the same single parameter, count_num "1", with no paging state kept
        // between calls.
        HashMap<String, String> netParams = new HashMap<>();
        netParams.put("count_num", "1");
        getCommunityNotify(netParams);
    }

    private void completeRefresh() {
        rv_floor_info.complete();
    }

    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }


    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the foreground, including its first showing and
        // returning from the details screen, so the count and abstract are refetched.
        loadCommunityNotify();
    }




    /**
     * Builds the service from the RetrofitClient singleton and passes the call together with the
     * observer to addNetWork, which delivers results to the callbacks below.
     */
    public void getCommunityNotify(HashMap<String, String> netParams) {
        AdApiService apiService = RetrofitClient.getInstance().buildService(AdApiService.class);
        RetrofitClient.addNetWork(apiService.getCommunityNotify(netParams),
                new ResponseObserver<BaseBean<CommunityNotifyBean>>() {



                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onStart() {
                        // The refresh indicator is ended as soon as the observer starts, so it is
                        // cleared without waiting for a response.
                        completeRefresh();
                    }

                    @Override
                    public void onSuccess(BaseBean<CommunityNotifyBean> baseBean) {
                        // A response that is not successful leaves the adapter's current rows
                        // unchanged.
                        if (baseBean.isSuccess()) {
                            List<MessageChannelBean> list = new ArrayList<>();

                            // Stays empty when created_at is empty, so the row then shows no time.
                            String time = "";
                            if (!StringUtils2.isEmpty(baseBean.getData().getCreated_at())) {

                                // Calendar.MONTH counts from zero, hence the +1 below, so a March
                                // timestamp gives 2 and the label shows 3.
                                Calendar calendar = DateUtils.strToCalendar(baseBean.getData().getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                                String year = calendar.get(Calendar.YEAR) + "";
                                String month = (calendar.get(Calendar.MONTH) + 1) + "";
                                String day = calendar.get(Calendar.DATE) + "";
                                String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
                                String minute = calendar.get(Calendar.MINUTE) + "";
                                // Pads each part to two digits, so month 3 becomes "03" and minute
                                // 7 becomes "07"; the year is left as it is.
                                if (month.length() < 2) {
                                    month = "0" + month;
                                }

                                if (day.length() < 2) {
                                    day = "0" + day;
                                }

                                if (hour.length() < 2) {
                                    hour = "0" + hour;
                                }

                                if (minute.length() < 2) {
                                    minute = "0" + minute;
                                }
                                Log.i("消息时间--》", year + "-" + month + "-" + day + "---" + hour + ":" + minute);

                                // Today's messages show only the time, older ones only the date
                                if (DateChecker.IsToday(baseBean.getData().getCreated_at())) {

                                    // For example, hour "09" and minute "07" give "09:07".
                                    time = hour + ":" + minute;

                                } else {
                                    time = year + "-" + month + "-" + day;
                                }
                            }

                            // A positive count becomes the row's badge number. Otherwise the count
                            // is 0 and an empty abstract is replaced by fixed placeholder text.
                            if (baseBean.getData().getCount() > 0) {
                                list.add(new MessageChannelBean(R.mipmap.zhixing_message_icon, "应用消息", baseBean.getData().getCount(), baseBean.getData().getAbstractX(), time));

                            } else {
                                String des = baseBean.getData().getAbstractX();
                                if (StringUtils2.isEmpty(des)) {
                                    des = "暂无消息";
                                }

                                list.add(new MessageChannelBean(R.mipmap.zhixing_message_icon, "应用消息", 0, des, time));
                            }

                            // The adapter's data is replaced by this one-row list, not appended
                            // to.
                            adapter.setAdData(list);
                        }


                    }


                });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void itemClick(int mPosition) {
        // Row 0 is the only row this screen builds, and only it opens the details screen.
        if (mPosition == 0) {

            startActivity(new Intent(context,MessageDetailsActivty.class));

        }
    }
}
