/*
 * Loads a company's mall description from the server. For a type 1 mall with a URL, it embeds that
 * page in an AgentWeb view inside the fragment's root layout. Otherwise it shows a reminder
 * message, and tapping the reminder loads again. The corp id comes from the fragment arguments,
 * and the first load runs from initListeners without a progress dialog. Back navigation and the
 * pause, resume and destroy lifecycle are passed to the web view once it exists.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Mall;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

public class MallTypeOneFragment extends BaseFragment {
    @BindView(R.id.tv_remind_message)
    public TextView mRemindMessage;

    /**
     * Read from the arguments in initData; loadMall builds its URL from it, so it stays null if
     * loading starts before initData or without arguments.
     */
    private String corpId;
    private Mall mall;

    /**
     * Null until a type 1 mall with a URL has loaded, which is why every use checks it first.
     */
    public AgentWeb agentWeb;

    public static MallTypeOneFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        MallTypeOneFragment fragment = new MallTypeOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Goes back in web history when there is any; when there is no history, or the web view was
     * never created, closes the host activity.
     */
    public void back(){
        if (agentWeb != null) {
            boolean isBack = agentWeb.back();
            if (!isBack) {
                mContext.finish();
            }
        } else {
            mContext.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_type1;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // The first load is silent; only a tap on the reminder area passes true and shows a
        // progress dialog.
        loadMall(false);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    /**
     * showProgress decides whether onStart and onFinish show and dismiss the progress dialog.
     */
    private void loadMall(final boolean showProgress) {
        OkGo.<String>get(ApiUrls.getCorpMall(corpId))
                .tag(this)
                .execute(new ApiResponseCallback(mContext, false) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (showProgress) {
                            mProgressDialog.setMessage("正在获取商城信息...");
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (showProgress)
                            mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request leaves a retry prompt in the reminder area, whose
                        // layout is bound to reload.
                        mRemindMessage.setText("请点击此处重新获取内容");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            mall = gson.fromJson(response.body(), Mall.class);
                            // The title is set on the host cast to MallTypeOneActivity, so this
                            // fragment only works inside that activity.
                            if (!TextUtils.isEmpty(mall.getName())) {
                                ((MallTypeOneActivity)mContext).setTitle(mall.getName());
                            }
                            // Only type 1 is rendered: any other type shows an update prompt, and
                            // a type 1 mall without a URL shows a not-yet-opened message.
                            if (mall.getType() == 1) {
                                if (!TextUtils.isEmpty(mall.getUrl())) {

                                    // The web view fills the fragment's root view, which must be a
                                    // RelativeLayout for this cast to succeed.
                                    agentWeb = AgentWeb.with(MallTypeOneFragment.this)
                                            .setAgentWebParent((RelativeLayout) getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                                            .useDefaultIndicator()
                                            .createAgentWeb()
                                            .ready()
                                            .go(mall.getUrl());
                                } else {
                                    mRemindMessage.setText("商城暂未开通");
                                }
                            } else {
                                mRemindMessage.setText("请更新乐开以支持新版商城");
                            }
                        } else {
                            // Non-200 responses show the same retry prompt as request errors.
                            mRemindMessage.setText("请点击此处重新获取内容");
                        }
                    }
                });
    }

    @OnClick(R.id.ll_remind_layout)
    public void reload() {
        loadMall(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super, while the fragment's view still exists.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
}
