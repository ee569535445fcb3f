/*
 * Lists the roles that can be chosen for a key and hands the chosen one back through EventBus. The
 * key id arrives as a fragment argument, and loadData fetches roles for it from ApiUrls.keyRoles.
 * The subkey_roles array from the reply fills the RecyclerView adapter. Tapping a row posts that
 * Role object on the default EventBus and closes the host activity.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Role;
import com.syvevan.ui.adapter.RoleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoleFragment extends BaseFragment {

    @BindView(R.id.rv_role_list)
    RecyclerView mRecyclerView;

    /**
     * Read from the arguments in readArguments; it must be set before requestRoles builds the URL
     * from it.
     */
    private String keyId;
    private RoleAdapter roleAdapter;

    /**
     * The id is stored under "keyId", the same argument key that readArguments reads back.
     */
    public static RoleFragment newInstance(String keyId) {
        Bundle args = new Bundle();
        args.putString("keyId", keyId);
        RoleFragment fragment = new RoleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        keyId = getArguments().getString("keyId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_role;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, which requestRoles later appends to.
        roleAdapter = new RoleAdapter(new ArrayList<Role>());
        mRecyclerView.setAdapter(roleAdapter);
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted object is the Role at the tapped position itself, so subscribers
                // receive a Role directly.
                EventBus.getDefault().post(roleAdapter.getData().get(position));
                activity.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        requestRoles();
    }

    private void requestRoles() {
        GetRequest<String> request = OkGo.<String>get(ApiUrls.keyRoles(keyId)).tag(this);
        request.execute(new JsonCallback(activity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                progressDialog.setMessage("获取钥匙可选身份信息...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response is read; the body is expected to be an object with role and
                // subkey_roles fields.
                if (response.code() == 200) {

                    JsonElement element = new JsonParser().parse(response.body());
                    if (element.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }

                    JsonObject jsonObject = element.getAsJsonObject();
                    // toString re-serialises each element to JSON text so that Gson can map it to
                    // Role or to a List of Role.
                    String roleJsonString = jsonObject.get("role").toString();
                    String voiceJsonString = jsonObject.get("subkey_roles").toString();

                    Gson gson = new Gson();
                    Role role = gson.fromJson(roleJsonString, Role.class);
                    List<Role> subkeyRoleList = gson.fromJson(voiceJsonString, new TypeToken<List<Role>>() {}.getType());

                    // addAll appends to the adapter's list, so a repeated load would add the same
                    // roles again; notifyDataSetChanged then redraws the whole list.
                    roleAdapter.getData().addAll(subkeyRoleList);
                    roleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
