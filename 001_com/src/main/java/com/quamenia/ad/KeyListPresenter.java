/*
 * Presenter that calls the key server through OkGo and passes the results to a KeyView, tagging
 * each request with the view's activity. A refresh starts in getKeysSummary. It compares a stored
 * key version with the server's and then stops, fetches every key, or fetches only the changed ids
 * through getKeyList. getKeyList parses the returned keys and starts three independent io-thread
 * streams: one saves the keys to the DAO, one counts tagged keys and stores lock settings, and one
 * converts the keys to LocalKey objects for the view. The remaining methods each send a single
 * request for a password, a remote unlock, notification counts, or an unlock or QR record.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Action1;

import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;
import com.syvevan.entity.KeySummary;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class KeyListPresenter implements ContractHolder.KeyPresenter{
    /**
     * Some view calls, such as updateLocalKey and the settings lookup through getActivity, run
     * inside io-thread subscribers rather than directly in the response callback.
     */
    private ContractHolder.KeyView view;

    public KeyListPresenter(ContractHolder.KeyView view) {
        this.view = view;
    }

    /**
     * Converts server keys into LocalKey records. keyType is always 0, and the lock-derived fields
     * are set only when the key has a lock; otherwise they are left unset. The formatter is
     * created on each call, so the io-thread map step below does not share it with any other call.
     */
    private ArrayList<LocalKey> toLocalKeys(List<Key> list) {
        // Date text is read with the pattern yyyy-MM-dd HH:mm:ss in the device's default locale
        // and time zone, the same pattern unlockRecord writes.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList<LocalKey> localKeys = new ArrayList();
        Key next;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            next = (Key)iterator.next();
            LocalKey localKey = new LocalKey();
            localKey.setKeyId(next.getId());
            localKey.setKeyType(0);
            if (next.getLock() != null) {
                localKey.setDeviceType(next.getLock().getType());
                localKey.setRoomId(String.valueOf(next.getLock().getRoomId()));
                localKey.setLockName(next.getLock().getModel());
                localKey.setLockMac(MacUtils.formatMacAddress(next.getLock().getMacAddress()));
                localKey.setProtocolVersion(next.getLock().getProtocolVersion());
                localKey.setCipherID(next.getLock().getCipherId());
            }

            localKey.setUserPWD(next.getCore().getUserPwd());
            localKey.setState(next.getStatus());

            // A missing begin or end becomes 0. If either string fails to parse, both dates are
            // reset to 0, so a key with a valid begin and a malformed end also ends up with start
            // 0.
            try {
                if (next.getValidBegin() == null) {
                    localKey.setStartDate(0L);
                } else {
                    localKey.setStartDate(parser.parse(next.getValidBegin()).getTime());
                }

                if (next.getValidEnd() == null) {
                    localKey.setEndDate(0L);
                } else {
                    localKey.setEndDate(parser.parse(next.getValidEnd()).getTime());
                }
            } catch (ParseException ignored) {
                localKey.setStartDate(0L);
                localKey.setEndDate(0L);
            }

            // The AES key arrives as hex text and is stored as raw bytes.
            localKey.setAesKey(HexUtils.hex2Bytes(next.getCore().getAesKey()));
            localKey.setAuthority(next.getCore().getAuthority());
            localKeys.add(localKey);
        }

        return localKeys;
    }

    @Override
    public void getKeyList(boolean loadMore, final String... keys) {
        // When keys holds ids, the URL built by ApiUrls.getKeysList is limited to those ids.
        // loadMore is used only by the callback. Tagging with the activity groups this request
        // with the others from the same screen in OkGo.
        OkGo.<String>get(ApiUrls.getKeysList(keys))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity(), loadMore) {

                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is processed here; any other code gets only the base
                        // callback's handling.
                        if(response.code() == HttpURLConnection.HTTP_OK) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                // The body must be an object with a "keys" array. That array is
                                // serialised back to text and parsed by Gson into Key objects.
                                String keysJson = element.getAsJsonObject().get("keys").toString();
                                Gson gson = new Gson();
                                final ArrayList keyList = gson.fromJson(keysJson,
                                        (new TypeToken<List<Key>>() {}).getType());
                                // The flag is true only when specific ids were requested, which is
                                // the partial refresh from getKeysSummary. If getKeysSummary finds
                                // no changed ids, it calls with none, so the flag is false.
                                view.updateKeyList(keyList, keys.length > 0);
                                // Three separate streams start from the same list, each on io
                                // threads with no ordering between them. The DAO save, the
                                // settings pass and the LocalKey conversion may therefore finish
                                // in any order.
                                Observable.from(keyList)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe(new Action1<Key>() {
                                            @Override
                                            public void call(Key key) {
                                                // insertOrReplace overwrites the stored row that has
                                                // the same key, so a partial refresh replaces only
                                                // the keys it fetched.
                                                ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
                                            }
                                        });
                                // The shared count is zeroed before counting begins and is set
                                // again only when the counting stream completes, so anything
                                // reading it in between sees 0.
                                ZkApp.sTagKeyCount = 0;
                                // A one-element array lets the anonymous subscriber increment a
                                // counter, which a captured local variable cannot do.
                                final int[] tagKeyCount = {0};
                                Observable.from(keyList)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .filter(new Func1<Key, Boolean>() {
                                            @Override
                                            public Boolean call(Key key) {
                                                // Only keys with status 0 are counted and have their
                                                // settings stored.
                                                return key.getStatus() == 0;
                                            }
                                        })
                                        .subscribe(new Action1<Key>() {

                                            @Override
                                            public void call(Key next) {
                                            // Keys without a lock are skipped entirely: they are
                                            // neither counted nor given settings.
                                            if(next.getLock() == null) {
                                                return;
                                            }
                                            // For example, with three status-0 keys where two have
                                            // an available BinsiteTag, the counter ends at 2.
                                            if(next.getLock().getFeatures().getBinsiteTag() != null && next.getLock().getFeatures().getBinsiteTag().isAvailable()) {
                                                ++tagKeyCount[0];
                                            }

                                            // Settings are stored under the lock's MAC exactly as
                                            // the server sent it, whereas the LocalKey copy goes
                                            // through MacUtils.formatMacAddress.
                                            LockSettingsManager.getInstance(view.getActivity()).setKeySettingsByMac(next.getLock().getMacAddress(), next.getSettings());
                                            }
                                        }, new Action1<Throwable>() {
                                            // An error ends the stream without running the
                                            // completion action, so the shared count keeps the 0
                                            // set above.
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        }, new Action0() {
                                            @Override
                                            public void call() {
                                                // On completion the final count is written both to
                                                // the in-memory field and to "tag_key_count" in
                                                // common_preferences.
                                                ZkApp.sTagKeyCount = tagKeyCount[0];
                                                SPUtils.getInstance("common_preferences").put("tag_key_count", ZkApp.sTagKeyCount);
                                            }
                                        });

                                // Gson builds an ArrayList for a List type, so this cast matches
                                // the parsed list. The map step turns the whole list into
                                // LocalKeys in one io-thread call.
                                Observable.just((ArrayList<Key>) keyList)
                                        .subscribeOn(Schedulers.io())
                                        .map(new Func1<ArrayList<Key>,
                                                ArrayList<LocalKey>>() {
                                    @Override
                                    public ArrayList<LocalKey> call(ArrayList<Key> keys) {
                                        return KeyListPresenter.this.toLocalKeys(keys);
                                    }
                                }).observeOn(Schedulers.io()).subscribe(new Action1<ArrayList<LocalKey>>()
                                {
                                    @Override
                                    public void call(ArrayList<LocalKey> keys) {
                                        // An empty result, such as a response with no keys, leaves
                                        // the view's local key list untouched.
                                        if(!keys.isEmpty()) {
                                            view.updateLocalKey(keys);
                                        }

                                    }
                                });
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    // The refresh indicator turns on when the request starts and turns off in
                    // onFinish, whatever the outcome.
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.setRefreshing(true);
                    }

                    public void onFinish() {
                        super.onFinish();
                        view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getKeysSummary() {
        final SPUtils manager = SPUtils.getInstance("common_preferences");
        // The stored version defaults to 0 when none has been saved. This method only reads it;
        // the server value goes to updateKeyVersion.
        final long localKeyVersion = manager.getLong("key_version", 0L);
        OkGo.<String>get(ApiUrls.getKeysSummary(localKeyVersion))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity(), false) {

                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if(response.code() == HttpURLConnection.HTTP_OK) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject json = element.getAsJsonObject();
                                long serverKeyVersion = json.get("key_version").getAsLong();
                                view.updateKeyVersion(serverKeyVersion);
                                // Equal versions mean nothing changed, so the only action is
                                // clearing the refresh indicator.
                                if (localKeyVersion != serverKeyVersion) {
                                    List localKeys = ZkApp.getDaoInstant().getKeyDao().loadAll();
                                    // With no local keys there is nothing to diff against, so
                                    // every key is fetched.
                                    if (localKeys.size() <= 0) {
                                        KeyListPresenter.this.getKeyList(false);
                                        return;
                                    }

                                    String keys = json.get("keys").toString();
                                    Gson gson = new Gson();
                                    List summaries = gson.fromJson(keys,
                                            new TypeToken<List<KeySummary>>() {}.getType());
                                    // Maps server key id to version. For example, with server A:3,
                                    // B:5, C:1 and local A:3, B:4, D:2: D is deleted, A matches
                                    // and is removed, and B and C remain and are fetched. Ids that
                                    // are new on the server are always fetched because no local
                                    // key removes them.
                                    HashMap versionMap = new HashMap();
                                    Iterator iterator = summaries.iterator();

                                    while(iterator.hasNext()) {
                                        KeySummary summary = (KeySummary)iterator.next();
                                        versionMap.put(summary.getId(), summary.getVersion());
                                    }

                                    iterator = localKeys.iterator();

                                    while(iterator.hasNext()) {
                                        Key localKey = (Key)iterator.next();
                                        if(!versionMap.containsKey(localKey.getId())) {
                                            view.deleteLocalKey(localKey);
                                        } else if(((Integer) versionMap.get(localKey.getId())).intValue() == localKey.getVersion()) {
                                            versionMap.remove(localKey.getId());
                                        }
                                    }

                                    // The ids follow HashMap iteration order, not the order the
                                    // server sent them.
                                    String[] changedIds = (String[]) versionMap.keySet().toArray(new String[0]);
                                    // If every local key matched, the array is empty and
                                    // getKeyList runs with no ids, so its view update receives
                                    // false.
                                    KeyListPresenter.this.getKeyList(false, changedIds);
                                } else {
                                    view.setRefreshing(false);
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    // Clears the refresh indicator on failure. On success it is cleared by the
                    // equal-version branch or by getKeyList's onFinish.
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getNotificationCounts() {
        OkGo.<String>get(ApiUrls.GET_NOTIFICATIONS_COUNTS).tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity(), false) {

                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if(response.code() == HttpURLConnection.HTTP_OK) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if(element != null && !element.isJsonNull()) {
                                int count = element.getAsJsonObject().get("count").getAsInt();
                                EventBus.getDefault().post(new NotificationCountEvent(count));
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }

                    }
                });
    }

    @Override
    public void makePassword(final Key key) {
            OkGo.<String>post(ApiUrls.getLockPassword(key.getLock().getId()))
                    .tag(view.getActivity()).execute(new ApiResponseCallback(view.getActivity()) {
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                public void onFinish() {
                    super.onFinish();
                    view.dismissProgressDialog();
                }

                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    view.showProgressDialog("正在获取密码...");
                }

                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if(response.code() == HttpURLConnection.HTTP_OK) {
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(response.body());
                        if(element.isJsonNull()) {
                            ToastUtils2.showMessage("服务器返回数据错误");
                        } else {
                            JsonObject json = element.getAsJsonObject();
                            String password;
                            int remaining;
                            boolean isLockTypeZero;
                            // A missing password gives an empty string, and a missing quota gives
                            // remaining 0 and an empty nextAvailable. A quota without
                            // next_available keeps its remaining count but sends an empty
                            // nextAvailable.
                            if(json.get("password") != null) {
                                password = json.get("password").getAsString();
                            } else {
                                password = "";
                            }

                            String nextAvailable;
                            JsonObject quota =
                                    json.getAsJsonObject("quota");
                            if(quota != null) {
                                remaining = quota.get("remaining").getAsInt();
                                JsonElement nextAvailableElement = quota.get("next_available");
                                if(nextAvailableElement != null) {
                                    nextAvailable = nextAvailableElement.getAsString();
                                } else {
                                    nextAvailable = "";
                                }
                            } else {
                                nextAvailable = "";
                                remaining = 0;
                            }

                            ContractHolder.KeyView keyView =
                                    view;
                            // The dialog receives whether the lock's type is 0.
                            if(key.getLock().getType() == 0) {
                                isLockTypeZero = true;
                            } else {
                                isLockTypeZero = false;
                            }

                            keyView.showPwdDialog(remaining, nextAvailable, password, isLockTypeZero);
                        }
                    }
                }
            });
    }

    @Override
    public void qrCodeRecords(String logo, String keyId, String time) {
        Map map = new HashMap<>();
        map.put("brand", logo);
        map.put("key_id", keyId);
        map.put("time", time);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(ApiUrls.POST_QRCODE_UNLOCK_RECORD).tag(view.getActivity())
                .upJson(jsonObject).execute(new ApiResponseCallback(view.getActivity(), false));
    }

    @Override
    public void remoteUnlock(Key key) {
        JsonObject params = new JsonObject();
        params.addProperty("type", "acv2");
        params.addProperty("lock_id", key.getLock().getId());
        params.addProperty("scene", Integer.valueOf(1));
        OkGo.<String>post(ApiUrls.POST_REMOTE_UNLOCK)
                .tag(view.getActivity()).upJson(params.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.setRemoteUnlockEnable(true);
                    }

                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在请求远程开锁...");
                    }

                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if(response.code() == HttpURLConnection.HTTP_OK) {
                            ToastUtils2.showMessage("远程开锁请求成功");
                        } else {
                            view.setRemoteUnlockEnable(true);
                        }
                    }
                });
    }

    @Override
    public void unlockRecord(String keyId, String mac, int batteryLevel, String result) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject records = new JsonObject();
        records.addProperty("key_id", keyId);
        records.addProperty("lock_battery", Integer.valueOf(batteryLevel));
        records.addProperty("action", result);
        records.addProperty("unlock_mode", Integer.valueOf(LockSettingsManager.getInstance(this.view.getActivity()).getUnlockMode(mac)));
        records.addProperty("is_background", Boolean.valueOf(!AppForegroundUtil.isAppForeground()));
        records.addProperty("time", format.format(new Date()));
        OkGo.<String>post(ApiUrls.POST_UNLOCK_RECORD).tag(view.getActivity())
                .upJson(records.toString()).execute(new ApiResponseCallback(view.getActivity(), false));
    }

}
