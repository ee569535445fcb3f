/*
 * Sends a lock's family-member requests through OkGo and reports them to the FamilyView. Each
 * request is tagged with the view's activity, shows a progress dialog in onStart and dismisses it
 * in onFinish. Success handling runs only when the HTTP code is 200. addFamilyMember posts a JSON
 * body, and loadFamily fetches the list and parses it into DataFamilyMembersResponse.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.DataFamilyMembersResponse;
import com.syvevan.entity.FamilyMember;

import java.util.List;

public class FamilyMemberPresenter implements LockManageContracts.FamilyPresenter {

    private LockManageContracts.FamilyView view;

    public FamilyMemberPresenter(LockManageContracts.FamilyView managerView) {
        this.view = managerView;
    }

    @Override
    public void addFamilyMember(String lockId, String name, String phone) {
        String url = ApiUrls.addLockFamilyMember(lockId);
        JsonObject jsonObject = new JsonObject();
        // The body always carries "nickname", and "cellphone" is added only when phone is
        // non-empty. For example, name "Ann" with phone "" sends {"nickname":"Ann"}.
        jsonObject.addProperty("nickname", name);
        if (!TextUtils.isEmpty(phone)) {
            jsonObject.addProperty("cellphone", phone);
        }
        OkGo.<String>post(url)
                .tag(view.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在添加家庭成员...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Any other code leaves the view untouched, though onFinish still closes
                        // the dialog.
                        if (response.code() == 200) {
                            view.addMemberSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Error handling comes entirely from ApiResponseCallback; this presenter
                        // adds nothing here.
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after either success or error, so the dialog opened
                        // in onStart is closed in both cases.
                        view.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void loadFamily(String lockId) {
        String url = ApiUrls.getLockFamilyMembers(lockId);
        OkGo.<String>get(url)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在请求数据...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Gson yields null for an empty body, and that case shows nothing.
                            // Otherwise the member list goes to showFamily as parsed, even when it
                            // is null or empty.
                            DataFamilyMembersResponse data = new Gson().fromJson(response.body(), DataFamilyMembersResponse.class);
                            if (data == null) {
                                return;
                            }
                            List<FamilyMember> familyMembers = data.getMembers();
                            view.showFamily(familyMembers);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }
                });
    }

}
