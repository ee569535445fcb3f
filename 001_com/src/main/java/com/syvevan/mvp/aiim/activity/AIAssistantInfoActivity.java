/*
 * Shows the assistant's details. On create it wires the back button, requests the info endpoint
 * with OkGo and, on an HTTP 200 reply, fills the avatar, name, description and a vertical list
 * from the JSON object under "data". A JSON-null body or a missing or null "data" field shows an
 * error toast instead.
 */
package com.syvevan.mvp.aiim.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.aiim.adapter.AIAssistantInfoListAdapter;
import com.syvevan.mvp.aiim.bean.AiAssistantInfoDetailBean;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;

public class AIAssistantInfoActivity extends BaseActivity {

    /**
     * The activity itself, used by the layout manager and by Glide inside the anonymous callback.
     */
    private Context context;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ai_assistant_info;
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        context = this;

        // The title back arrow behaves like the system back key.
        findViewById(R.id.iv_title_back).setOnClickListener(this::onBackClicked);
        // 导入数据
        final ImageView avatarView = findViewById(R.id.iv_ai_assistant_avatar);
        final TextView nameView = findViewById(R.id.tv_ai_assistant_name);
        final TextView descView = findViewById(R.id.tv_ai_assistant_desc);
        final RecyclerView listView = findViewById(R.id.rv_ai_assistant_info);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The request is tagged with this activity. All the work happens in onSuccess; onStart and
        // onFinish only defer to the base callback.
        OkGo.<String>get(ApiUrls.GET_ASSISTANT_INFO)
                .tag(this)
                .execute(new ApiResponseCallback(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 is handled; any other code ends after the base callback
                        // with no change to the views.
                        if (response.code() == 200) {
                            // The body is parsed as a tree first so the "data" member can be
                            // checked before Gson maps it to AiAssistantInfoDetailBean.
                            JsonElement resData = new JsonParser().parse(response.body());
                            if (resData != null && !resData.isJsonNull()) {
                                resData = resData.getAsJsonObject().get("data");
                                if (resData == null || resData.isJsonNull()) {
                                    ToastUtils2.showMessage("服务器返回数据错误");
                                    return;
                                }
                                AiAssistantInfoDetailBean data = new Gson().fromJson(resData.toString(), AiAssistantInfoDetailBean.class);
                                Glide.with(context).load(data.getAvatar()).into(avatarView);
                                nameView.setText(data.getName());
                                descView.setText(data.getDesc());
                                // Each successful reply sets a new adapter that holds the bean's
                                // list.
                                AIAssistantInfoListAdapter adapter = new AIAssistantInfoListAdapter(data.getList());
                                listView.setAdapter(adapter);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

}
