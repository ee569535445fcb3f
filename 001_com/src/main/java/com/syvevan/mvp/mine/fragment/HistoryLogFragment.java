/*
 * Shows a paged list of history log records, optionally filtered by a start and end date picked in
 * a calendar panel. initData creates the presenter and calendar listeners, initViews wires the
 * refreshable list and click handlers, and initListeners sends the first request; loadHistoryLog
 * uses the presenter, so initData must run before initListeners. loadHistoryLog builds the query
 * from the page, page size and date range. The presenter answers through getHistoryLogSuccess,
 * which replaces or appends adapter data. Static accessors let the anonymous listeners read and
 * write the fragment's paging and date fields, and an event tracker runs from onCreate to
 * onDestroy.
 */
package com.syvevan.mvp.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.HistoryLogBean;
import com.syvevan.mvp.mine.adapter.HistoryLogAdapter;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.syvevan.utils.timeDialog.CalendarView;
import com.quamenia.ad.DateFormatter;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.HistoryLogPresenter;
import com.quamenia.ad.KeyCaseContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HistoryLogFragment extends BaseFragment implements KeyCaseContract.OpenLogView, View.OnClickListener {

    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.rv_data)
    public CustomRefreshView rv_data;
    @BindView(R.id.lin_time)
    public LinearLayout lin_time;
    @BindView(R.id.calendarview)
    public CalendarView calendarview;
    @BindView(R.id.view_bg)
    public View view_bg;
    private HistoryLogPresenter presenter;
    /**
     * One-based page number: set back to 1 on pull-to-refresh and on search, and advanced by one
     * on load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Epoch milliseconds of the chosen dates, with 0 meaning no date is chosen; the date filter is
     * sent only when both are above 0.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * yyyy-MM-dd text of the chosen dates, empty when unset; the calendar listeners build the
     * tv_time label from these.
     */
    private String endDate = "";
    private String startDate = "";
    /**
     * Last flag reported by the calendar's selection listener.
     */
    private boolean selectStatus;
    private HistoryLogAdapter adapter;

    /**
     * The static setters store the value on the given fragment and return that same value.
     */
    public static int setPage(HistoryLogFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    /**
     * Post-increment, so the old page is returned: with page 2 it returns 2 and leaves 3.
     */
    public static int getAndIncrementPage(HistoryLogFragment fragment) {
        return fragment.page++;
    }

    public static void requestHistoryLog(HistoryLogFragment fragment) {
        fragment.loadHistoryLog();
    }

    public static void completeRefresh(HistoryLogFragment fragment) {
        fragment.completeRefresh();
    }

    public static long setEndTime(HistoryLogFragment fragment, long endTime) {
        fragment.endTime = endTime;
        return endTime;
    }

    public static String setEndDate(HistoryLogFragment fragment, String endDate) {
        fragment.endDate = endDate;
        return endDate;
    }

    public static String getEndDate(HistoryLogFragment fragment) {
        return fragment.endDate;
    }

    public static long getEndTime(HistoryLogFragment fragment) {
        return fragment.endTime;
    }

    public static String getStartDate(HistoryLogFragment fragment) {
        return fragment.startDate;
    }

    public static long getStartTime(HistoryLogFragment fragment) {
        return fragment.startTime;
    }

    public static String setStartDate(HistoryLogFragment fragment, String startDate) {
        fragment.startDate = startDate;
        return startDate;
    }

    public static long setStartTime(HistoryLogFragment fragment, long startTime) {
        fragment.startTime = startTime;
        return startTime;
    }

    public static boolean setSelectStatus(HistoryLogFragment fragment, boolean selectStatus) {
        fragment.selectStatus = selectStatus;
        return selectStatus;
    }

    public static HistoryLogFragment newInstance() {
        Bundle bundle = new Bundle();
        HistoryLogFragment fragment = new HistoryLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().burialPointStart();
    }

    @Override
    public void initListeners() {
        loadHistoryLog();
    }

    private void loadHistoryLog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", pageSize + "");
        // Both dates must be set; a single chosen date sends no time filter at all.
        if (endTime > 0 && startTime > 0) {
            map.put("start_time", startTime / 1000 + "");
            // Converts to seconds and adds 23·3600 + 59·60 + 59 = 86,399 seconds. For endTime
            // 1,000,000,000,000 ms this sends 1,000,086,399. The sums are numeric, because the
            // trailing + "" only turns the finished total into text.
            map.put("end_time", endTime / 1000 + 23 * 3600 + 59 * 60 + 59 + "");
        }
        presenter.getHistoryLog(map);
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void getHistoryLogSuccess(HistoryLogBean data) {
        // Ends the refresh or load-more indicator first, whatever the response holds.
        completeRefresh();
        if (data.getRecord() != null) {
            // Fewer than 10 records, the default page size, means the server has no later page, so
            // load-more is switched off.
            if (data.getRecord().size() < 10) {
                rv_data.onNoMore();
            }
            // The first page replaces the adapter's list, so a refresh or new search drops old
            // rows; later pages append.
            if (page == 1) {
                if (data.getRecord().size() == 0) {
                    adapter.setAdData(new ArrayList<>());
                    rv_data.setEmptyView("暂无数据");
                } else {
                    adapter.setAdData(data.getRecord());
                }
            } else {
                adapter.addAdData(data.getRecord());
            }
        }
        // Checked after merging, so the empty view also shows when the first response carries a
        // null record list and the adapter holds nothing.
        if (adapter.getListSize() == 0) {
            rv_data.setEmptyView("暂无数据");
        }
    }

    @Override
    public void initData() {
        presenter = new HistoryLogPresenter(this);

        setupCalendarListeners();
    }

    private void setupCalendarListeners() {
        // A null date clears both end fields. The label shows "start—end" only when both dates are
        // set; otherwise it shows the end prefix followed by the end date, which may be empty.
        calendarview.setETimeSelListener(new CalendarView.ETimeSelListener() {
            @Override
            public void onETimeSelect(Date date) {
                if (date != null) {
                    setEndDate(HistoryLogFragment.this, DateFormatter.format(date, "yyyy-MM-dd"));
                    setEndTime(HistoryLogFragment.this, date.getTime());
                    Log.i("----->>>>>>结束时间", getEndDate(HistoryLogFragment.this) + "----" + getEndTime(HistoryLogFragment.this));
                } else {
                    setEndTime(HistoryLogFragment.this, 0);
                    setEndDate(HistoryLogFragment.this, "");
                }
                if (!getEndDate(HistoryLogFragment.this).equals("") && !getStartDate(HistoryLogFragment.this).equals("")) {
                    tv_time.setText(getStartDate(HistoryLogFragment.this) + "—" + getEndDate(HistoryLogFragment.this));
                } else {
                    tv_time.setText("结束时间：" + getEndDate(HistoryLogFragment.this));
                }
            }
        });
        // Mirrors the end listener for the start date, with the start prefix when the range is
        // incomplete.
        calendarview.setSTimeSelListener(new CalendarView.STimeSelListener() {
            @Override
            public void onSTimeSelect(Date date) {
                if (date != null) {
                    setStartDate(HistoryLogFragment.this, DateFormatter.format(date, "yyyy-MM-dd"));
                    setStartTime(HistoryLogFragment.this, date.getTime());
                    Log.i("----->>>>>>开始时间", getStartDate(HistoryLogFragment.this) + "----" + getStartTime(HistoryLogFragment.this));
                } else {
                    setStartTime(HistoryLogFragment.this, 0);
                    setStartDate(HistoryLogFragment.this, "");
                }
                if (!getEndDate(HistoryLogFragment.this).equals("") && !getStartDate(HistoryLogFragment.this).equals("")) {
                    tv_time.setText(getStartDate(HistoryLogFragment.this) + "—" + getEndDate(HistoryLogFragment.this));
                } else {
                    tv_time.setText("开始时间：" + getStartDate(HistoryLogFragment.this));
                }
            }
        });
        // Only records the flag; nothing here reloads data when it changes.
        calendarview.setCalendaSelListener(new CalendarView.CalendaSelListener() {
            @Override
            public void selectStatus(boolean ok) {
                setSelectStatus(HistoryLogFragment.this, ok);
            }
        });
    }

    @Override
    public void initViews() {
        rv_data.setRefreshEnable(true);
        rv_data.setLoadMoreEnable(true);
        // Load-more advances the page and requests it. complete is called at once, before any
        // response, and the success callback calls it again.
        rv_data.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                getAndIncrementPage(HistoryLogFragment.this);
                requestHistoryLog(HistoryLogFragment.this);
                completeRefresh(HistoryLogFragment.this);
            }

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getHistoryLogSuccess replace the list rather than
                // append.
                setPage(HistoryLogFragment.this, 1);
                requestHistoryLog(HistoryLogFragment.this);
            }
        });
        // getHistoryLogSuccess uses this adapter, so a response must not arrive before initViews
        // has run.
        adapter = new HistoryLogAdapter(mContext);
        rv_data.setAdapter(adapter);
        tv_search.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        view_bg.setOnClickListener(this);
    }

    private void completeRefresh() {
        rv_data.complete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_log;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The background view closes the date panel, tv_time toggles it, and search closes it and
        // reloads from page 1 with the current date range.
        switch (v.getId()) {
            case R.id.view_bg:
                lin_time.setVisibility(View.GONE);
                break;
            case R.id.tv_time:
                if (lin_time.getVisibility() == View.GONE) {
                    lin_time.setVisibility(View.VISIBLE);
                } else {
                    lin_time.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search:
                lin_time.setVisibility(View.GONE);
                // a new search starts again from the first page
                page = 1;
                loadHistoryLog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Ends the tracking started in onCreate under this event name before the superclass tears
        // the fragment down.
        EventTracker.getInstance().burialPointEnd(mContext, "app_getting_around_records");
        super.onDestroy();
    }
}
