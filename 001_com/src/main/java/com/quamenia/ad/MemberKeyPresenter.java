/*
 * Flattens family members and their IC keys into a typed row list for a keys view, and posts
 * member or key deletions to the lock API. loadKeys fills indexMultiples, which the view reads
 * after showKeys is called. The deletion callbacks pass the caller's row position back through
 * deleteSuccess. A progress dialog is shown only for member deletion, but it is dismissed when
 * either request finishes.
 */
package com.quamenia.ad;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员和其下管理的所有钥匙列表
 */
public class MemberKeyPresenter implements LockManageContracts.KeyMemberPresenter {
    /**
     * Public and shared with the view; loadKeys only appends to it, so calling loadKeys twice
     * without clearing it duplicates every row.
     */
    public List<IndexItem> indexMultiples = new ArrayList<>();
    private LockManageContracts.KeysView view;

    public MemberKeyPresenter(LockManageContracts.KeysView view) {
        this.view = view;
    }

    /**
     * 加载成员钥匙列表
     */
    @Override
    public void loadKeys(List<FamilyMember> familyMembers) {
        // Null or empty input adds no rows and skips showKeys, so the view is not refreshed.
        if (familyMembers != null && familyMembers.size() > 0) {
            for (FamilyMember member : familyMembers) {
                if (member.getIcKeys() != null && member.getIcKeys().size() > 0) {
                    // Example: a member with two keys yields rows of type 8, 3, 10, 3, 10 and then
                    // 2, while a member without keys yields 9 and then 2.
                    indexMultiples.add(new IndexItem(8, member));
                    for (int i = 0; i < member.getIcKeys().size(); i++) {
                        indexMultiples.add(new IndexItem(3, null));
                        FamilyMember.ICKey key = member.getIcKeys().get(i);
                        // Each key row carries the ICKey itself rather than the member, so the
                        // view has to read the model type that matches the row type.
                        indexMultiples.add(new IndexItem(10,key));

                    }
                } else {
                    indexMultiples.add(new IndexItem(9, member));
                }
                indexMultiples.add(new IndexItem(2, null));
            }
            // Called once, after every member has been added, rather than once per member.
            view.showKeys();
        }
    }

    /**
     * 删除家庭成员
     */
    @Override
    public void deleteMember(final String lockId, final String memberID, final int position) {
        JsonObject object = new JsonObject();
        object.addProperty("member_id", memberID);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.deleteFamilyMember(lockId))
                .tag(view.getActivity())
                .upJson(object.toString());

        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.showProgressDialog("正在删除家庭成员...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only an HTTP 200 response removes the row; the position is the index the caller
                // passed in when the request started.
                if (response.code() == 200) {
                    view.deleteSuccess(position);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 删除家庭成员下的钥匙
     */
    @Override
    public void deleteKey(String lockId, String keyId, final int position) {
        JsonObject object = new JsonObject();
        object.addProperty("ic_key_id", keyId);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.deleteLockKey(lockId))
                .tag(view.getActivity())
                .upJson(object.toString());
        // Unlike deleteMember, this callback has no onStart override and shows no progress dialog,
        // but onFinish still dismisses one.
        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    view.deleteSuccess(position);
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
