/*
 * Presenter that sends lock family-member requests through OkGo and reports results to a
 * KeyDescView. loadKeys fetches the members, parses them with Gson, flattens them into typed rows
 * in indexMultiples and then calls view.showKeys(), so the view reads indexMultiples and
 * getFamilyMembers only after that call. addFamilyMember and updateKeyDesc show a progress dialog
 * when the request starts and hide it when it finishes, and they report success only on HTTP 200.
 * openUnlockNotify shows no dialog and reports only failure. Every request is tagged with the
 * view's activity.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.DataFamilyMembersResponse;
import com.syvevan.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberPresenter2 implements LockManageContracts.KeyPresenter {
    private LockManageContracts.KeyDescView view;
    /**
     * Null until the first response that carries members; each later such response replaces the
     * list, and a response without members leaves the previous list in place.
     */
    private List<FamilyMember> members;
    /**
     * Rebuilt in place by loadKeys rather than reassigned, so anyone holding this reference sees
     * the new rows.
     */
    public List<IndexItem> indexMultiples = new ArrayList<>();


    public FamilyMemberPresenter2(LockManageContracts.KeyDescView managerView) {
        this.view = managerView;
    }


    /**
     * 新增家庭成员
     *
     * @param lockId
     * @param name
     * @param phone
     */
    @Override
    public void addFamilyMember(String lockId, String name, String phone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickname", name);
        // A null or empty phone leaves out the cellphone field, so the body then carries only
        // nickname.
        if (!TextUtils.isEmpty(phone)) {
            jsonObject.addProperty("cellphone", phone);
        }
        // Tagging with the activity lets OkGo cancel this request together with others under the
        // same tag.
        PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.addLockFamilyMember(lockId)).tag(view.getActivity());
        postRequest.upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在添加家庭成员...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Any non-200 code is ignored here, although onFinish still dismisses the
                        // dialog.
                        if (response.code() == 200) {
                            view.addMemberSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the dialog opened in onStart is always
                        // closed.
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Returns null if loadKeys has not yet parsed a member list.
     */
    public List<FamilyMember> getFamilyMembers() {
        return members;
    }

    @Override
    public void loadKeys(String lockId) {
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getLockFamilyMembers(lockId)).tag(view.getActivity());
        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.showProgressDialog("正在请求数据...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The list starts with a type-2 row even when the code is not 200 or members are
                // missing, so an empty result becomes [2, 7].
                indexMultiples.clear();
                indexMultiples.add(new IndexItem(2, null));
                if (response.code() == 200) {
                    DataFamilyMembersResponse dataFamilyMembersResponse = new Gson().fromJson(response.body(), DataFamilyMembersResponse.class);

                    // A null parse or a null member list skips the loop and leaves members
                    // unchanged.
                    if (dataFamilyMembersResponse != null && dataFamilyMembersResponse.getMembers() != null) {
                        members = dataFamilyMembersResponse.getMembers();
                        // one member row, then its keys, each preceded by a type row
                        for (FamilyMember member : members) {
                            indexMultiples.add(new IndexItem(1, member));
                            // A member with no keys gets only its type-1 row and the closing
                            // type-2 row; for example, one member holding one type-1 key gives [2,
                            // 1, 3, 4, 2, 7].
                            if (member.getIcKeys() != null && member.getIcKeys().size() > 0) {
                                for (int i = 0; i < member.getIcKeys().size(); i++) {
                                    indexMultiples.add(new IndexItem(3, null));
                                    FamilyMember.ICKey key = member.getIcKeys().get(i);
                                    // Key type 1 maps to row 4, type 0 to row 6 and type 2 to row
                                    // 5; any other type leaves a lone type-3 row with no key row
                                    // after it.
                                    if (key.getType() == 1) {
                                        indexMultiples.add(new IndexItem(4, key));
                                    } else {
                                        if (key.getType() == 0) {
                                            indexMultiples.add(new IndexItem(6, key));
                                        } else if (key.getType() == 2) {
                                            indexMultiples.add(new IndexItem(5, key));
                                        }
                                    }
                                }
                            }
                            indexMultiples.add(new IndexItem(2, null));
                        }
                    }
                }
                // Added outside the code check, so it is always the last row.
                indexMultiples.add(new IndexItem(7, null));
                // Called only from onSuccess; on error the list is neither rebuilt nor shown.
                view.showKeys();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismissProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void openUnlockNotify(String lockId, String memberId, final boolean unlockNotification) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", "unlock_notify");
        // The flag is sent as a JSON boolean under "open" with the method "unlock_notify".
        jsonObject.addProperty("open", unlockNotification);

        PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.getUnlockNotifyUrl(lockId, memberId)).tag(view.getActivity());
        postRequest.upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(view.getActivity()){
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Passes the opposite of the requested flag so the view can return its
                        // toggle to the earlier state.
                        view.openUnlockNotifyFail(!unlockNotification);
                    }

                });
    }

    @Override
    public void updateKeyDesc(String lockId, String icKeyId, String strDesc) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("method", "modify_info");
        jsonObject.addProperty("remark", strDesc);

        // This request carries the "modify_info" method in its body and targets one key of the
        // lock by icKeyId.
        PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.updateLockKeyDesc(lockId, icKeyId)).tag(view.getActivity());
        postRequest.upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在修改钥匙备注...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 response notifies the view, which mirrors addFamilyMember.
                        if(response.code()==200){
                            view.updateKeyDescSuccess();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


}
