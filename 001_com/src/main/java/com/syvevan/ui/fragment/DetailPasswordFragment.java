/*
 * Lists the passwords already claimed for a key's lock and lets the user claim another. initViews
 * builds a divided list with a header holding the remaining-claims count and next-claim time.
 * loadData GETs the lock's passwords and fills both the list and the header. getPassword POSTs a
 * claim behind a progress dialog, and on a 200 reply it calls loadData again so the list and quota
 * refresh. Both requests are tagged with this fragment.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.ui.adapter.PasswordAdapter;
import com.syvevan.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DetailPasswordFragment extends BaseFragment {

    /**
     * 钥匙
     */
    private Key key;

    @BindView(R.id.rv_detail_list)
    RecyclerView mRecyclerView;

    /**
     * Starts empty. Its data is replaced only when a response carries a non-empty "got" array.
     */
    private PasswordAdapter adapter;

    /**
     * 剩余可领取次数
     */
    TextView passwordNumText;

    /**
     * 下次可领取时间
     */
    TextView passwordTimeText;


    /**
     * Stores the key under "key", the same name initArgs reads. Both requests later use the key's
     * lock id.
     */
    public static DetailPasswordFragment newInstance(Key key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", key);
        DetailPasswordFragment fragment = new DetailPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs() {
        key = getArguments().getParcelable("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_password;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration.Builder(mContext)
                .setOrientation(1)
                .setMargin(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0f)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PasswordAdapter(new ArrayList<Password>());
        mRecyclerView.setAdapter(adapter);
        // The two header text views are looked up once here and kept in fields so loadData can
        // update them on every response.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_password_header, adapter.getHeaderLayout());
        passwordNumText = ButterKnife.findById(headerView, R.id.tv_password_num);
        passwordTimeText = ButterKnife.findById(headerView, R.id.tv_password_time);
        // 118 dp is converted to pixels for the screen density, so the header keeps the same
        // physical minimum height on any device.
        headerView.setMinimumHeight(SizeUtils.dp2px(118));
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void loadData() {
        // Requests the password list for the lock. It runs on first load and again after each
        // successful claim.
        OkGo.<String>get(ApiUrls.lockPasswords(key.getLock().getId()))
                .tag(this)
                .execute(new JsonCallback(mContext, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 body is parsed. Any other status leaves the list and header
                        // as they were in this method.
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            // A body that parses to JSON null shows a toast and stops before any
                            // field is read.
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }

                            JsonObject jo = element.getAsJsonObject();
                            JsonArray ja = jo.getAsJsonArray("got");
                            // A missing or empty "got" array does not clear the list, so earlier
                            // entries stay visible.
                            if (ja != null && ja.size() > 0) {
                                List<Password> passwordList = new ArrayList<>();
                                for (JsonElement e : ja) {
                                    JsonObject j = e.getAsJsonObject();
                                    Password password = new Password();
                                    // Each entry must carry "password" and "time" values. A
                                    // missing one makes get return null, and getAsString then
                                    // throws.
                                    password.setPassword(j.get("password").getAsString());
                                    password.setTime(j.get("time").getAsString());
                                    passwordList.add(password);
                                }
                                adapter.setNewData(passwordList);
                            }
                            // jo is reused for the nested quota object, which is safe because
                            // "got" has already been read.
                            jo = jo.getAsJsonObject("quota");
                            if (jo != null) {
                                // "remaining" is required inside quota and is shown as a plain
                                // number, for example 3 becomes "3".
                                int quota = jo.get("remaining").getAsInt();
                                passwordNumText.setText(String.valueOf(quota));
                                JsonElement nextAvailableElement = jo.get("next_available");
                                // "next_available" is optional. When it is absent, the previous
                                // time text stays on screen.
                                if (nextAvailableElement != null) {
                                    passwordTimeText.setText(nextAvailableElement.getAsString());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 领取密码
     */
    @OnClick(R.id.tv_get_password)
    public void getPassword() {
        // Posts a claim for the lock. Unlike loadData, its callback is built without the false
        // flag.
        OkGo.<String>post(ApiUrls.lockPasswordClaim(key.getLock().getId()))
                .tag(this)
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog is shown when the request starts and dismissed in onFinish,
                        // so it closes whether the claim succeeds or fails.
                        mProgressDialog.setMessage("正在领取密码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // A successful claim triggers a new GET so the new password and the
                            // reduced quota appear in the list and header.
                            DetailPasswordFragment.this.loadData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

}
