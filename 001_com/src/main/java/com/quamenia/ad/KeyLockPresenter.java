/*
 * Implements the key and lock presenter contract by sending OkGo HTTP requests to ApiUrls
 * endpoints and passing parsed Gson results to the one KeyContracts view this instance was built
 * with. Each method builds a URL, sometimes with a JSON body or a header, tags the request with
 * the view's activity, and runs it through an ApiResponseCallback. Many of those callbacks
 * override onStart and onFinish to show and hide a progress dialog or refresh indicator, and
 * onSuccess parses the body. List screens load page 1 through one method and later pages through a
 * matching "more" method that takes a page number. Key status changes also post a CommentSentEvent
 * on the default EventBus.
 */
package com.quamenia.ad;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.mvp.face.module.FaceApplyStatus;

import java.util.List;

public class KeyLockPresenter implements KeyContracts.KeyPresenter {
    // Each constructor binds the presenter to a single view; the other views stay null.
    private KeyContracts.RecordView recordView;
    private KeyContracts.UserView userView;
    private KeyContracts.PasswordView passwordView;
    private KeyContracts.SettingView settingView;
    private KeyContracts.UserDetailView userDetailView;
    private KeyContracts.DetailView detailView;

    /**
     * Binds a record view; only getUnlockRecord and getMoreUnlockRecord may be called on an
     * instance built this way.
     */
    public KeyLockPresenter(KeyContracts.RecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * Binds a user list view; only getLockUsers and getMoreLockUsers use it.
     */
    public KeyLockPresenter(KeyContracts.UserView userView) {
        this.userView = userView;
    }

    /**
     * Binds a password view; only getLockPasswordRecord uses it.
     */
    public KeyLockPresenter(KeyContracts.PasswordView passwordView) {
        this.passwordView = passwordView;
    }

    /**
     * Binds a setting view; only deleteKey and updateKeySettings use it.
     */
    public KeyLockPresenter(KeyContracts.SettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * Binds a user detail view, used by freezeKey, unfreezeKey, removeUserKey, getKeyUnlockRecord
     * and getMoreKeyUnlockRecord.
     */
    public KeyLockPresenter(KeyContracts.UserDetailView userDetailView) {
        this.userDetailView = userDetailView;
    }

    /**
     * Binds a detail view, used by getCorpSettings, getFaceApply, getLockPassword, modKeyName and
     * remoteUnlock.
     */
    public KeyLockPresenter(KeyContracts.DetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void deleteKey(String keyId) {
        OkGo.<String>delete(ApiUrls.GET_KEYS_INFO + keyId)
                .tag(settingView.getActivity())
                .execute(new ApiResponseCallback(settingView.getActivity()) {
                    // OkGo calls onFinish after either onSuccess or onError, so the dialog opened
                    // in onStart is closed on both paths.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        settingView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        settingView.showProgressDialog("正在删除钥匙...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The base callback's onSuccess runs first; any code other than 200 then
                        // ends silently, and only a 200 reaches deleteKeySuccess.
                        super.onSuccess(response);
                        if (response.code() != 200) {
                            return;
                        }

                        settingView.deleteKeySuccess();
                    }
                });
    }

    @Override
    public void freezeKey(String keyId) {
        OkGo.<String>post(ApiUrls.getFreezeKeyUrl(keyId))
                .tag(userDetailView.getActivity())
                .execute(new ApiResponseCallback(userDetailView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A body that Gson parses as JSON null is reported with a data-error toast
                        // and not read as an object.
                        JsonElement jsonElement = new JsonParser().parse(response.body());
                        if (jsonElement.isJsonNull()) {
                            ToastUtils2.showMessage("服务器返回数据错误");
                            return;
                        }
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement element = jsonObject.get("key_status");
                        // key_status is optional: when it is absent the view is not told, but the
                        // CommentSentEvent below is still posted.
                        if (element != null) {
                            int keyStatus = element.getAsInt();
                            userDetailView.freezeKeySuccess(keyStatus);
                        }
                        // Broadcasts the status change on the default EventBus so any subscriber
                        // to CommentSentEvent can react.
                        EventBus.getDefault().post(new CommentSentEvent());
                    }
                });
    }

    @Override
    public void getCorpSettings(String corpId) {
        OkGo.<String>get(ApiUrls.getCorpSettings(corpId))
                .tag(detailView.getActivity())
                .execute(new ApiResponseCallback(detailView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        CorpSettings corpSettings = new Gson().fromJson(response.body(), CorpSettings.class);
                        detailView.loadCorpSettings(corpSettings);
                    }
                });
    }

    @Override
    public void getFaceApply(String corpId) {
        OkGo.<String>get(ApiUrls.GET_FACE_APPLY)
                .tag(detailView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(detailView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        detailView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        detailView.showProgressDialog("正在加载中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // On a 200 reply the body maps to FaceApplyStatus, and only its
                        // getFaceApply value is handed to the view.
                        if (response.code() == 200) {
                            FaceApplyStatus faceApplyStatus = new Gson().fromJson(response.body(), FaceApplyStatus.class);
                            detailView.loadFaceApply(faceApplyStatus.getFaceApply());
                        }
                    }
                });
    }

    @Override
    public void getKeyUnlockRecord(String keyId) {
        OkGo.<String>get(ApiUrls.getKeyRecordList(keyId) + "?p=1")
                .tag(userDetailView.getActivity())
                .execute(new ApiResponseCallback(userDetailView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        userDetailView.setRefreshing(false);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The refresh indicator is switched on in onStart and off in onFinish, so
                        // it brackets the whole request whatever the outcome.
                        userDetailView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                // The records array is serialised back to a JSON string and
                                // re-read with a TypeToken so that Gson builds a typed
                                // List<UnlockRecord>. The reply is expected to carry both records
                                // and has_more, and has_more tells the view whether another page
                                // exists.
                                String recordsStr = jsonObject.get("records").toString();
                                List<UnlockRecord> recordList = new Gson().fromJson(recordsStr, new TypeToken<List<UnlockRecord>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                userDetailView.loadUserUnlockRecord(recordList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void getLockPassword(String lockId) {

        OkGo.<String>post(ApiUrls.getLockPassword(lockId))
                .tag(detailView.getActivity())
                .execute(new ApiResponseCallback(detailView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        detailView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        detailView.showProgressDialog("正在获取密码...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            JsonElement element = jsonObject.get("password");
                            // Missing fields fall back to defaults: no password gives "", and no
                            // quota gives remaining 0 and nextAvailable "". A reply of {}
                            // therefore reaches the view as loadLockPassword(0, "", "").
                            String password = "";
                            if (element != null) {
                                password = jsonObject.get("password").getAsString();
                            }
                            // getAsJsonObject returns null when quota is absent, which is what the
                            // null check below relies on.
                            JsonObject quotaObj = jsonObject.getAsJsonObject("quota");
                            int remaining = 0;
                            String nextAvailable = "";
                            if (quotaObj != null) {
                                // When quota is present, remaining is read directly and must
                                // exist, while next_available may be left out.
                                remaining = quotaObj.get("remaining").getAsInt();
                                JsonElement nextElement = quotaObj.get("next_available");
                                if (nextElement != null) {
                                    nextAvailable = nextElement.getAsString();
                                }
                            }
                            detailView.loadLockPassword(remaining, nextAvailable, password);
                        }
                    }
                });
    }

    @Override
    public void getLockPasswordRecord(String lockId) {
        OkGo.<String>get(ApiUrls.getLockPasswords(lockId))
                .tag(passwordView.getActivity())
                .execute(new ApiResponseCallback(passwordView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            JsonArray array = jsonObject.getAsJsonArray("got");
                            // Gson converts the got JsonArray straight into a typed List<Password>
                            // through the TypeToken, with no string round trip.
                            List<Password> passwordList = new Gson().fromJson(array, new TypeToken<List<Password>>() {
                            }.getType());
                            JsonObject quotaObj = jsonObject.getAsJsonObject("quota");
                            // In this reply quota and its remaining field are required. When
                            // next_available is absent, the view gets the fixed text "可立即领取"
                            // instead. For example, {"got":[],"quota":{"remaining":2}} yields an
                            // empty list, 2 and that text.
                            int remaining = quotaObj.get("remaining").getAsInt();
                            String nextAvailable;
                            JsonElement nextElement = quotaObj.get("next_available");
                            if (nextElement != null) {
                                nextAvailable = nextElement.getAsString();
                            } else {
                                nextAvailable = "可立即领取";
                            }
                            passwordView.loadPasswordRecord(passwordList, remaining, nextAvailable);
                        }
                    }
                });
    }

    @Override
    public void getLockUsers(String lockId) {
        OkGo.<String>get(ApiUrls.getLockKeysList(lockId) + "?p=1")
                .tag(userView.getActivity())
                .execute(new ApiResponseCallback(userView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        userView.setRefreshing(false);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        userView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                // The keys array is serialised back to a JSON string and re-read
                                // with a TypeToken to get a List<Key>; has_more must also be
                                // present in the reply.
                                String keysStr = jsonObject.get("keys").toString();
                                List<Key> keyList = new Gson().fromJson(keysStr, new TypeToken<List<Key>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                userView.loadLockUsers(keyList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void getMoreKeyUnlockRecord(String keyId, int page) {
        OkGo.<String>get(ApiUrls.getKeyRecordList(keyId) + "?p=" + page)
                .tag(userDetailView.getActivity())
                .execute(new ApiResponseCallback(userDetailView.getActivity()) {
                    // A transport error and a non-200 reply both report loadMoreFail, so the view
                    // hears about a failed page either way. This call toggles no refresh
                    // indicator.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userDetailView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String recordsStr = jsonObject.get("records").toString();
                                List<UnlockRecord> recordList = new Gson().fromJson(recordsStr, new TypeToken<List<UnlockRecord>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                userDetailView.loadMoreUserUnlockRecord(recordList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        } else {
                            userDetailView.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void getMoreLockUsers(String lockId, int page) {
        OkGo.<String>get(ApiUrls.getLockKeysList(lockId) + "?p=" + page)
                .tag(userView.getActivity())
                .execute(new ApiResponseCallback(userView.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        userView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                // Uses the same keys and has_more fields and the same string round
                                // trip as getLockUsers.
                                String keysStr = jsonObject.get("keys").toString();
                                List<Key> keyList = new Gson().fromJson(keysStr, new TypeToken<List<Key>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                userView.loadMoreLockUsers(keyList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        } else {
                            userView.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void getMoreUnlockRecord(String lockId, int page) {
        OkGo.<String>get(ApiUrls.getLockRecordUrl(lockId) + "?p=" + page)
                .tag(recordView.getActivity())
                .execute(new ApiResponseCallback(recordView.getActivity()) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        recordView.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String recordsStr = jsonObject.get("records").toString();
                                List<UnlockRecord> recordList = new Gson().fromJson(recordsStr, new TypeToken<List<UnlockRecord>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                recordView.loadMoreUnlockRecord(recordList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        } else {
                            recordView.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void getUnlockRecord(String lockId) {
        OkGo.<String>get(ApiUrls.getLockRecordUrl(lockId) + "?p=1")
                .tag(recordView.getActivity())
                .execute(new ApiResponseCallback(recordView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        recordView.setRefreshing(false);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        recordView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                String recordsStr = jsonObject.get("records").toString();
                                List<UnlockRecord> recordList = new Gson().fromJson(recordsStr, new TypeToken<List<UnlockRecord>>() {
                                }.getType());
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                recordView.loadUnlockRecord(recordList, hasMore);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void modKeyName(String keyId, final String keyName) {
        // keyName "Front door" produces the body {"name":"Front door"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", keyName);
        OkGo.<String>patch(ApiUrls.getUpdateKey(keyId, false))
                .tag(detailView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(detailView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        detailView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        detailView.showProgressDialog("正在修改钥匙名称...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            detailView.modKeyNameSuccess(keyName);
                        }
                    }
                });
    }

    @Override
    public void remoteUnlock(String lockId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "acv2");
        jsonObject.addProperty("lock_id", lockId);
        jsonObject.addProperty("scene", 1);
        OkGo.<String>post(ApiUrls.POST_REMOTE_UNLOCK)
                .tag(detailView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(detailView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        detailView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        detailView.showProgressDialog("正在请求远程开锁...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A 200 reply only shows a toast; apart from the progress dialog, the
                        // detail view gets no callback from this call.
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("远程开锁请求成功");
                        }
                    }
                });
    }

    @Override
    public void removeUserKey(String keyId) {
        OkGo.<String>post(ApiUrls.getRemoveKeyUrl(keyId))
                .tag(userDetailView.getActivity())
                .execute(new ApiResponseCallback(userDetailView.getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            JsonElement element = jsonObject.get("key_status");
                            if (element != null) {
                                int keyStatus = element.getAsInt();
                                // The reported key_status comes from the server reply, not from
                                // any value computed on the client.
                                userDetailView.removeKeySuccess(keyStatus);
                            }
                            EventBus.getDefault().post(new CommentSentEvent());
                        }
                    }
                });
    }

    @Override
    public void unfreezeKey(String keyId) {
        OkGo.<String>post(ApiUrls.getUnFreezeKeyUrl(keyId))
                .tag(userDetailView.getActivity())
                .execute(new ApiResponseCallback(userDetailView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        JsonElement jsonElement = new JsonParser().parse(response.body());
                        if (jsonElement.isJsonNull()) {
                            ToastUtils2.showMessage("服务器返回数据错误");
                            return;
                        }
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement element = jsonObject.get("key_status");
                        if (element != null) {
                            int keyStatus = element.getAsInt();
                            userDetailView.unfreezeKeySuccess(keyStatus);
                        }
                        EventBus.getDefault().post(new CommentSentEvent());
                    }
                });
    }

    @Override
    public void updateKeySettings(String keyId, String json) {
        OkGo.<String>patch(ApiUrls.getUpdateKey(keyId, false))
                .tag(settingView.getActivity())
                .upJson(json)
                .execute(new ApiResponseCallback(settingView.getActivity(), false));
    }
}
