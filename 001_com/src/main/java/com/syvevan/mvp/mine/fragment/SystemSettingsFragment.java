package com.syvevan.mvp.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mine.activity.AboutUsActivity;
import com.quamenia.ad.EmptyHolder;
import com.quamenia.ad.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * System settings: cache size and clearing, update check, about. Clearing posts EmptyHolder, and
 * clearCacheEvent shows the new size.
 */
public class SystemSettingsFragment extends BaseFragment {

    private TextView mCacheSize;

    public static SystemSettingsFragment newInstance() {
        Bundle args = new Bundle();
        SystemSettingsFragment fragment = new SystemSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_settings;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCacheSize = view.findViewById(R.id.tv_cache_size);
        clearCacheEvent(null);
        view.findViewById(R.id.ll_clear_cache).setOnClickListener(v -> clearCache());
        view.findViewById(R.id.ll_check_update).setOnClickListener(v -> UpdateManager.getInstance(mContext).checkUpdate(false));
        view.findViewById(R.id.ll_about_us).setOnClickListener(v -> startActivity(new Intent(mContext, AboutUsActivity.class)));
    }

    public void clearCache() {
        new MaterialDialog.Builder(mContext)
                .content("请确认是否清除本地缓存？")
                .positiveText("清除")
                .positiveColor(mContext.getResources().getColor(R.color.text_color_red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath());
                        EventBus.getDefault().post(new EmptyHolder());
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCacheEvent(EmptyHolder event) {
        mCacheSize.setText(ConvertUtils.byte2FitMemorySize(FileUtils.getLength(PathUtils.getExternalAppCachePath()), 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
