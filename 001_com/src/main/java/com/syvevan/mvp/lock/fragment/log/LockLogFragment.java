/*
 * Shows a lock's log records in a list, reading them from the device one record per call and a
 * page at a time. The presenter's IC key result reaches loadIcKeys, which gives the keys to the
 * adapter and posts message 0. Message 0 asks the device for its log range, stores it and posts
 * message 1. Message 1 reads the record at cursor and reposts itself until pageSize records are
 * read or cursor falls below startTime. The handler, its callbacks and loadMore share startTime,
 * endTime, cursor and remainingLogCount. A failure code from either device call shows the message
 * and finishes the activity.
 */
package com.syvevan.mvp.lock.fragment.log;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.module.LockLog;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.adapter.LockLogAdapter;
import com.syvevan.mvp.lock.module.IcKeysModule;
import com.quamenia.ad.IcKeysPresenter;
import com.quamenia.ad.LockKeyHost;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LockLogFragment extends BaseFragment implements LockManageContracts.IcKeysView {
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    /**
     * Supplies the device for both device calls and the connection flag for loadMore; set in
     * onAttach only when the activity implements LockKeyHost.
     */
    private LockKeyHost host;

    /**
     * Created in initData; getIcKeys is called in initListeners, and its answer arrives in
     * loadIcKeys, which starts the log load.
     */
    private LockManageContracts.IcKeysRequester presenter;

    private String lockId;

    /**
     * The same list object the adapter displays; records are appended from device callbacks, but
     * the adapter is only notified when a page ends.
     */
    private List<LockLog> logs;

    /**
     * Taken from the application in onCreate; both handler cases do nothing while it is null.
     */
    private EdenApi edenApi;

    private LockLogAdapter adapter;

    // 日志概览返回的起点，读取位置小于它时全部日志已加载
    private long startTime = 0L;

    // 日志概览返回的终点，用于计算加载进度
    private long endTime = 0L;

    // 下一次读取日志的位置，每读取一条减一
    private long cursor = 0L;

    private static final int pageSize = 100; // 每次获取日志的条数

    private int remainingLogCount = 100; // 本次还要加载的日志数，为 0 表示已加载全部

    /**
     * Each record read is a separate message 1 rather than a nested call, so the chain can be cut
     * by removing messages. Callbacks copy handler to a local and check it for null because
     * onDestroy clears it, so a late callback stops the chain instead of reposting.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (edenApi != null) {
                        edenApi.getLockLogOverview(host.getDevice(), new OnGetLockLogOverviewCallback() {
                            @Override
                            public void onGetLockLogOverviewCallback(int code, String s, long firstLockLogTime, long lastLockLogTime) {
                                if (code == 0) {
                                    startTime = firstLockLogTime;
                                    endTime = lastLockLogTime;
                                    cursor = lastLockLogTime;
                                    Handler h = handler;
                                    if (h != null) {
                                        h.sendEmptyMessage(1);
                                    }
                                } else {
                                    ToastUtils2.showMessage(s);
                                    // 失败时提示，关闭当前界面
                                    mContext.finish();
                                }
                            }
                        });
                    }
                    break;
                case 1:
                    if (edenApi != null) {
                        // Progress is records read against the full range, e.g. endTime 500,
                        // startTime 401, cursor 450 shows "(50/99)".
                        mProgressDialog.setMessage(String.format(Locale.getDefault(), "日志加载中……(%d/%d)", (endTime - cursor), (endTime - startTime)));
                        mProgressDialog.show();
                        edenApi.getLockLog(host.getDevice(), cursor, new OnGetLockLogCallback() {
                            @Override
                            public void onGetLockLogCallback(int code, String s, LockLog lockLog) {
                                if (code == 0) {
                                    // 不显示 logType 为 0 且 keyType 为 3 的日志
                                    if(lockLog.logType != 0 || lockLog.keyType != 3) {
                                        logs.add(lockLog);
                                    }
                                    // A record counts toward the page even when it is filtered out
                                    // above, so a page can show fewer than pageSize rows.
                                    remainingLogCount--;
                                    cursor--;
                                    if (remainingLogCount > 0) {
                                        // More records remain while cursor has not passed
                                        // startTime, e.g. startTime 401: after reading 401 cursor
                                        // becomes 400 and loading stops.
                                        if (cursor >= startTime) {
                                            Handler h = handler;
                                            if (h != null) {
                                                h.sendEmptyMessage(1);
                                            }
                                        } else {
                                            // 已读到起点，全部加载完成
                                            remainingLogCount = 0;
                                            // Dialog and list updates go through runOnUiThread so
                                            // they run on the UI thread whatever thread delivers
                                            // the callback.
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog.dismiss();
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    } else {
                                        // 本次加载完成，重置计数
                                        remainingLogCount = cursor >= startTime ? pageSize : 0;
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressDialog.dismiss();
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } else {
                                    mProgressDialog.dismiss();
                                    ToastUtils2.showMessage(s);
                                    // 失败时提示，关闭当前界面
                                    mContext.finish();
                                }
                            }
                        });
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * The id is stored under "LOCK_ID" and read back in initData.
     */
    public static LockLogFragment newInstance(String lockId) {
        Bundle args = new Bundle();
        args.putString("LOCK_ID", lockId);
        LockLogFragment fragment = new LockLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initListeners() {
        // Starts the whole load; it needs presenter and lockId, which initData sets up.
        presenter.getIcKeys(lockId);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString("LOCK_ID");
        }
        presenter = new IcKeysPresenter(this);
        logs = new ArrayList<>();
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives this same logs list, so appending to logs and calling
        // notifyDataSetChanged is enough to refresh it.
        adapter = new LockLogAdapter(logs, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadIcKeys(List<IcKeysModule.IcKey> list) {
        adapter.setIcKeys(list);
        // Keys are handed to the adapter before any log is requested; message 0 then fetches the
        // log range.
        handler.sendEmptyMessage(0);
    }

    /**
     * Continues from the current cursor with a fresh page; it returns early when the device is
     * disconnected or remainingLogCount is 0.
     */
    public void loadMore() {
        if (!host.getConnectDeviceFlag()) {
            ToastUtils2.showMessage("未连接到设备");
            return;
        }
        if (remainingLogCount == 0) {
            ToastUtils.showLong("已加载全部日志");
            return;
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LockKeyHost) {
            this.host = (LockKeyHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.edenApi = ZkApp.getInstance().getEdenApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and clearing handler ends any read chain still running when the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
