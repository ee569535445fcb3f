package com.quamenia.ad;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * The mine tab's profile: loads the user summary and changes the avatar and the name; each answer
 * (the profile) is stored in ZkApp.
 */
public class UserPresenter {
    private final KeyCaseContract.MineView view;

    public UserPresenter(KeyCaseContract.MineView view) {
        this.view = view;
    }

    public void getUserSummary() {
        OkGo.<String>get(ApiUrls.GET_USER_SUMMARY)
                .tag(this)
                .execute(new ApiResponseCallback(view.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            view.loadUserSummary(user);
                        }
                    }
                });
    }

    public void modifyUserAvatar(Uri uri) {
        byte[] imageBytes = BitmapUtils.Bitmap2Bytes(BitmapFactory.decodeFile(UriUtils.uri2File(uri).getPath()));
        if (imageBytes == null) {
            view.modifyAvatarFail();
            return;
        }
        OkGo.<String>post(ApiUrls.POST_UPDATE_PROFILE_IMAGE)
                .tag(this)
                .upBytes(imageBytes, MediaType.parse("image/jpeg"))
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在上传头像...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.modifyAvatarFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            view.modifyAvatarSuccess(user.getAvatar());
                        } else {
                            view.modifyAvatarFail();
                        }
                    }
                });
    }

    public void modifyUserName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("screen_name", name);
        OkGo.<String>post(ApiUrls.POST_UPDATE_PROFILE)
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在修改名字...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            view.updateUserName(user.getScreenName());
                        }
                    }
                });
    }
}
