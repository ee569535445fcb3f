/*
 * Keeps keys from two sources in two static lists and writes their union to the local key
 * database. LeKaiDate replaces the first list and syncs on the caller's thread; ZhiXingDate
 * converts server key cases into Key objects on an IO thread, then replaces the second list and
 * syncs. A sync, when logged in and the union is not empty, replaces every stored key, then counts
 * usable tagged keys and caches per-lock settings in the background. Each list change holds the
 * class lock.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Action1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.syvevan.ZkApp;
import com.syvevan.entity.Config;
import com.syvevan.entity.Core;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.entity.Rssi;
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 离线钥匙管理器
 */
public class LocalKeyManager {

    /**
     * Double-checked singleton: volatile makes a fully built instance visible to threads that skip
     * the lock. The first Activity passed is kept; later arguments to getInstance are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile LocalKeyManager instance = null;
    private Activity activity;

    private LocalKeyManager(Activity activity) {
        this.activity = activity;
        // The static lists are created only here, so they stay null until getInstance first runs.
        leKaiList = new ArrayList<>();
        zhiXingList = new ArrayList<>();
    }

    /**
     * Source tags; convertKeyCases marks every converted key with the same text as ZHIXING.
     */
    public static final String LEKAI = "le";
    public static final String ZHIXING = "zhi";
    public static ArrayList<Key> leKaiList;
    public static ArrayList<Key> zhiXingList;

    public static LocalKeyManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (LocalKeyManager.class) {
                if (instance == null) {
                    instance = new LocalKeyManager(activity);
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the whole first list with keyList, even when empty, and syncs at once; if both
     * lists end up empty, syncKeys writes nothing and the stored keys remain.
     */
    public void LeKaiDate(ArrayList<Key> keyList, String leKaiOrZhixing) {
        synchronized (LocalKeyManager.class) {
            leKaiList.clear();
            leKaiList.addAll(keyList);
            syncKeys();
        }
    }

    public void ZhiXingDate(List<UserKeyCaseBean> keyCases) {

        // Conversion and delivery both run on IO threads, so this method returns before any list
        // changes.
        Observable.just(keyCases)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<UserKeyCaseBean>, ArrayList<Key>>() {
                    @Override
                    public ArrayList<Key> call(List<UserKeyCaseBean> keyCaseBeans) {

                        return buildKeyList(LocalKeyManager.this, keyCaseBeans);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Key>>() {
                    @Override
                    public void call(ArrayList<Key> keys) {

                        synchronized (LocalKeyManager.class) {
                            // An empty result means no keys at all: both lists are cleared, the
                            // first source's too, every stored key is deleted and the tag count
                            // reset, without calling syncKeys.
                            if (!keys.isEmpty()) {
                                zhiXingList.clear();
                                zhiXingList.addAll(keys);
                                doSync(LocalKeyManager.this);
                            } else {

                                clearKeyList();
                                ZkApp.getDaoInstant().getKeyDao().deleteAll();
                                ZkApp.sTagKeyCount = 0;
                            }
                        }

                    }
                });


    }

    /**
     * These static bridges let the anonymous Rx callbacks reach this instance's private members.
     */
    public static void doSync(LocalKeyManager localKeyManager) {
        localKeyManager.syncKeys();
    }

    public void clearKeyList() {
        synchronized (LocalKeyManager.class) {
            leKaiList.clear();
            zhiXingList.clear();
        }
    }

    public static Activity getActivity(LocalKeyManager localKeyManager) {
        return localKeyManager.activity;

    }

    /**
     * Raw types: keyCaseBeans must hold UserKeyCaseBean elements, and the returned list holds Key
     * objects.
     */
    public static ArrayList buildKeyList(LocalKeyManager localKeyManager, List keyCaseBeans) {
       return  localKeyManager.convertKeyCases(keyCaseBeans);
    }

    /**
     * 将钥匙卡列表转换为钥匙列表
     */
    private ArrayList<Key> convertKeyCases(List<UserKeyCaseBean> userKeyCases) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList<Key> keys = new ArrayList<>();
        // Each key inside each case becomes one Key; the case supplies its ID and validity window,
        // the key supplies the lock and credentials.
        for (UserKeyCaseBean userKeyCase : userKeyCases) {
            for (UserKeyCaseBean.KeysBean userKey : userKeyCase.getKeys()) {
                Key key = new Key();
                // 钥匙卡ID
                key.setKeyCaseId(userKeyCase.getId());
                // 钥匙ID
                key.setId(userKey.getId());

                // 设备
                Lock lock = new Lock();
                // Lock type 4 for elevator keys and 1 for access keys; any other key_type leaves
                // the type unset and the key is not added below.
                if ("elevator".equals(userKey.getKey_type())) {
                    lock.setType(4);
                } else if ("access".equals(userKey.getKey_type())) {
                    lock.setType(1);
                }
                lock.setModel(userKey.getKey_info_dict().getPattern());
                lock.setMacAddress(userKey.getKey_info_dict().getMac_address());
                lock.setProtocolVersion(userKey.getKey_info_dict().getProtocol_version());
                lock.setCipherId(userKey.getKey_info_dict().getCipher_id());
                key.setLock(lock);

                // 状态
                if ("INVALID".equals(userKey.getStatus())) {
                    key.setStatus(1);
                } else {
                    key.setStatus(0);
                }

                key.setValidBegin(userKeyCase.getStart_time());
                key.setValidEnd(userKeyCase.getEnd_time());

                // 核心
                Core core = new Core();
                core.setUserPwd(userKey.getLock_pwd());
                core.setAesKey(userKey.getAes_key());
                core.setAuthority(userKey.getAuthority());
                key.setCore(core);
                key.setVersion(userKey.getVersion());


                key.setIsLeOrZhi("zhi");

                key.setDeviceName(userKey.getKey_info_dict().getName());

                // Elevator keys get a safe RSSI of -90 and their floor list; access keys get -70
                // and no floor config.
                if ("elevator".equals(userKey.getKey_type())) {
                    Config keyConfig = new Config();
                    Rssi rssi = new Rssi();
                    rssi.setSafe(-90);
                    keyConfig.setRssi(rssi);

                    Config.EC floorConfig = buildFloorConfig(userKeyCase, userKey);

                    keyConfig.setEc(floorConfig);
                    key.setConfig(keyConfig);

                    keys.add(key);
                }

                if ("access".equals(userKey.getKey_type())) {
                    Config keyConfig = new Config();
                    Rssi rssi = new Rssi();
                    rssi.setSafe(-70);
                    keyConfig.setRssi(rssi);

                    key.setConfig(keyConfig);

                    keys.add(key);
                }

            }
        }


        return keys;
    }

    /**
     * The first source's keys come before the second's in the merged list.
     */
    private void syncKeys() {

        if (!ZkApp.isLogin()) {
            return;
        }

        ArrayList<Key> keys = new ArrayList<>();
        keys.addAll(leKaiList);
        keys.addAll(zhiXingList);

        if (keys.size() > 0) {
            // The stored keys are replaced in one transaction on the calling thread: the unlock
            // service, which reloads them at any time, never reads a half-written set.
            ZkApp.getDaoInstant().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Deleting first means a key absent from both lists is removed from the store.
                    ZkApp.getDaoInstant().getKeyDao().deleteAll();
                    for (Key key : keys) {
                        Log.i("同步钥匙----》》》》》》》", "本地钥匙同步");
                        // 缓存钥匙
                        ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
                    }
                }
            });


            // The in-memory count reads 0 while the background count runs and is set again only on
            // completion.
            ZkApp.sTagKeyCount = 0;
            // A one-element array lets the anonymous subscriber update the count, since captured
            // locals must be effectively final; onNext calls arrive one at a time, so the plain
            // increment is not raced.
            final int[] tagKeyCount = {0};
            Observable.from(keys)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(new Func1<Key, Boolean>() {
                        @Override
                        public Boolean call(Key key) {
                            // Only status 0 keys are counted and get their settings cached; keys
                            // with status 1 are skipped.
                            return key.getStatus() == 0;
                        }
                    })
                    .subscribe(new Action1<Key>() {
                        @Override
                        public void call(Key key) {
                            // A failure for one key, such as a null lock or features, is logged
                            // and the remaining keys are still processed.
                            try {
                                if (key.getLock().getFeatures().getBinsiteTag() != null &&
                                        key.getLock().getFeatures().getBinsiteTag().isAvailable()) {
                                    tagKeyCount[0]++;
                                }
                                // 缓存锁控制信息
                                LockSettingsManager.getInstance(LocalKeyManager.getActivity(LocalKeyManager.this))
                                        .setKeySettingsByMac(key.getLock().getMacAddress(), key.getSettings());
                            } catch (Exception e) {
                                Log.e("同步钥匙----》》》》》》》", "本地钥匙同步", e);
                            }


                        }
                    }, new Action1<Throwable>() {
                        // An exception outside the per-key handling ends the stream here. onCompleted
                        // then does not run and tag_key_count is not saved.
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("同步钥匙----》》》》》》》", "本地钥匙同步", throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // The count is published to memory and saved under tag_key_count in
                            // common_preferences.
                            ZkApp.sTagKeyCount = tagKeyCount[0];
                            SPUtils.getInstance("common_preferences")
                                    .put("tag_key_count", ZkApp.sTagKeyCount);

                            Log.i("同步钥匙----》》》》》》》", "本地钥匙同步“标签钥匙”数量" + ZkApp.sTagKeyCount);
                        }
                    });

        }

    }

    /**
     * Returns null when the case has no floor map at all; otherwise the result holds the floors
     * listed for this key's unit_id, an empty list when the key is not an elevator key, has no
     * unit_id or matches no unit.
     */
    private Config.EC buildFloorConfig(UserKeyCaseBean userKey, UserKeyCaseBean.KeysBean key) {
        // user_floor is turned into JSON text, every '=' becomes ':', and
        // QrCodeGenerator.strToObject parses it into a map whose keys are compared with unit_id.
        String userFloorStr = JSON.toJSONString(userKey.getUser_floor());
        userFloorStr = userFloorStr.replaceAll("=", ":");

        Map<String, List<UserFloorBean>> userFloorBeanMap = QrCodeGenerator.strToObject(userFloorStr);

        List<UserFloorBean> floorBeans = new ArrayList<>();

        if (userFloorBeanMap.size() > 0) {
            // 获取用户的通行楼层
            if ("elevator".equals(key.getKey_type()) && !StringUtils2.isEmpty(key.getKey_info_dict().getUnit_id())) {
                String unit_id = key.getKey_info_dict().getUnit_id();
                for (Map.Entry<String, List<UserFloorBean>> stringListEntry : userFloorBeanMap.entrySet()) {
                    if (unit_id.equals(stringListEntry.getKey())) {
                        floorBeans.addAll(stringListEntry.getValue());
                    }
                }
            }


            Config.EC ec = new Config.EC();
            ArrayList<Config.Floor> floors = new ArrayList<>();
            for (UserFloorBean floorBean : floorBeans) {
                Config.Floor floor = new Config.Floor();
                floor.setName(floorBean.getName());
                floor.setNumbers(floorBean.getNumbers());
                floors.add(floor);
            }
            ec.setFloors(floors);


            return ec;
        }

        return null;
    }

}
