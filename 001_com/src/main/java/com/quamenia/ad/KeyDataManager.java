package com.quamenia.ad;

import android.app.Activity;

import com.brarolia.library.module.LocalKey;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands the user's keys (the key list's and the key cases') to the lock library as its local
 * keys, so the unlock service can open their locks, and tells the service to reload them.
 */
public class KeyDataManager {
    private static KeyDataManager instance;
    private List<Key> leKeys = new ArrayList<>();
    private List<Key> zhiKeys = new ArrayList<>();

    public static synchronized KeyDataManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new KeyDataManager();
        }
        return instance;
    }

    public void LeKaiDate(List<Key> keys) {
        leKeys = new ArrayList<>(keys);
        update();
    }

    /** The key cases' keys (access devices and lifts), as LocalKeyManager converts them. */
    public void ZhiXingDate(List<Key> keys) {
        zhiKeys = new ArrayList<>(keys);
        update();
    }

    /**
     * The service also reloads the cached keys, so they are cached here first (LocalKeyManager
     * caches them later, off this thread).
     */
    private void update() {
        List<Key> all = new ArrayList<>(leKeys);
        all.addAll(zhiKeys);
        for (Key key : all) {
            ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
        }
        ZkApp.getInstance().getEdenApi().updateLocalKey(toLocalKeys(all));
        EventBus.getDefault().post(new UpdateLockKeysFoundDeviceEvent());
    }

    /** A key's lock and secrets as the library keeps them; the key's status becomes the local key's state. */
    static ArrayList<LocalKey> toLocalKeys(List<Key> keys) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList<LocalKey> localKeys = new ArrayList<>();
        for (Key key : keys) {
            if (key.getLock() == null || key.getCore() == null) {
                continue;
            }
            LocalKey localKey = new LocalKey();
            localKey.setKeyId(key.getId());
            localKey.setDeviceType(key.getLock().getType());
            localKey.setRoomId(String.valueOf(key.getLock().getRoomId()));
            localKey.setLockName(key.getLock().getModel());
            localKey.setLockMac(MacUtils.formatMacAddress(key.getLock().getMacAddress()));
            localKey.setProtocolVersion(key.getLock().getProtocolVersion());
            localKey.setCipherID(key.getLock().getCipherId());
            localKey.setUserPWD(key.getCore().getUserPwd());
            localKey.setAesKey(HexUtils.hex2Bytes(key.getCore().getAesKey()));
            localKey.setAuthority(key.getCore().getAuthority());
            localKey.setState(key.getStatus());
            localKey.setStartDate(parse(parser, key.getValidBegin()));
            localKey.setEndDate(parse(parser, key.getValidEnd()));
            localKeys.add(localKey);
        }
        return localKeys;
    }

    private static long parse(SimpleDateFormat parser, String date) {
        if (date == null || date.isEmpty()) {
            return 0L;
        }
        try {
            return parser.parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
