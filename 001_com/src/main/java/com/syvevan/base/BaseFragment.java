/*
 * Abstract fragment base that inflates the subclass layout, binds views and calls the subclass
 * hooks in a fixed order: initData, then the spinner ProgressDialog is built, then initViews and
 * initListeners. OkGo requests tagged with this fragment are cancelled in onDestroy.
 */
package com.syvevan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

/**
 * Fragment基类
 *
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Built after initData runs, so it is still null inside the first initData call; the back key
     * can cancel it, outside taps cannot.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Reassigned from getActivity each time the view is created.
     */
    public Activity mContext;

    /**
     * 获取布局文件ID
     *
     * @return 资源ID
     */
    public abstract int getLayoutId();

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化事件
     */
    public abstract void initListeners();

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        mContext = getActivity();
        // Uses the host activity's inflater; container supplies layout params only, since attach
        // is false.
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initProgressDialog();
        initViews();
        initListeners();
        return view;
    }

    /**
     * 初始化对话框
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消网络请求
        OkGo.getInstance().cancelTag(this);
    }
}
