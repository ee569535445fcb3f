package com.quamenia.ad;

import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.ShareRecord;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.entity.User;
import com.syvevan.mvp.face.module.FaceApplyStatus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Views and presenters of the key screens (detail, users, records, sending, nearby locks).
 */
public class KeyContracts {

    /**
     * What every key view offers a presenter: its Activity and the progress and refresh states.
     */
    public interface BaseView {
        android.app.Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void setRefreshing(boolean refreshing);
    }

    public interface ApplyForKeyView extends BaseView {
    }

    public interface FindNearbyView extends BaseView {
        void loadDeviceInfo(DeviceInfo deviceInfo);
    }

    public interface RoleView extends BaseView {
        void loadKeyRoles(List<Role> keyRoles);
    }

    public interface BookSendKeyView extends BaseView {
        void sendKeyResult(int position, int resultCode, String resultBody);
    }

    public interface CodeSendKeyView extends BaseView {
        void getShareRecordSuccess(ShareRecord shareRecord);
    }

    public interface PhoneSendKeyView extends BaseView {
        void checkPhoneResult(boolean isAvailable);
    }

    public interface PhoneSendKeySureView extends BaseView {
        void loadUser(User user);

        void sendKeyResult(boolean ok);
    }

    public interface SendTypeView extends BaseView {
        void showPasswordDialog(String password);
    }

    public interface DetailView extends BaseView {
        void loadCorpSettings(CorpSettings data);

        void loadFaceApply(FaceApplyStatus.FaceApply faceApply);

        void loadLockPassword(int remaining, String nextAvailable, String password);

        void modKeyNameSuccess(String name);
    }

    public interface PasswordView extends BaseView {
        void loadPasswordRecord(List<Password> passwords, int remaining, String nextAvailable);
    }

    public interface RecordView extends BaseView {
        void loadUnlockRecord(List<UnlockRecord> records, boolean hasNext);

        void loadMoreUnlockRecord(List<UnlockRecord> records, boolean hasNext);

        void loadMoreFail();
    }

    public interface SettingView extends BaseView {
        void deleteKeySuccess();
    }

    public interface UserView extends BaseView {
        void loadLockUsers(List<Key> data, boolean hasMore);

        void loadMoreLockUsers(List<Key> data, boolean hasMore);

        void loadMoreFail();
    }

    public interface UserDetailView extends BaseView {
        void freezeKeySuccess(int keyStatus);

        void unfreezeKeySuccess(int keyStatus);

        void removeKeySuccess(int keyStatus);

        void loadUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore);

        void loadMoreFail();
    }

    public interface RolePresenter {
        void getKeyRole(String lockId);
    }

    public interface SendPresenter {
        void sendKey(int position, SendKey sendKey);
    }

    /**
     * Requests of the sending and nearby-lock screens (KeyPresenter).
     */
    public interface Presenter extends RolePresenter, SendPresenter {
        void applyForKey(String deviceId, HashMap<String, String> keyValueMap);

        void applyForKey(String deviceId);

        void getDeviceInfoByMac(String mac);

        void checkPhoneAvailable(String phone);

        void sendKey(SendKey sendKey);

        void getTempPassword(String lockId);

        void getUserByPhone(String phone);

        void getShareRecord(JSONObject data);
    }

    /**
     * Requests of the key detail screens (KeyLockPresenter).
     */
    public interface KeyPresenter {
        void deleteKey(String keyId);

        void freezeKey(String keyId);

        void unfreezeKey(String keyId);

        void removeUserKey(String keyId);

        void getCorpSettings(String corpId);

        void getFaceApply(String corpId);

        void getKeyUnlockRecord(String keyId);

        void getMoreKeyUnlockRecord(String keyId, int page);

        void getLockPassword(String lockId);

        void getLockPasswordRecord(String lockId);

        void getLockUsers(String lockId);

        void getMoreLockUsers(String lockId, int page);

        void getUnlockRecord(String lockId);

        void getMoreUnlockRecord(String lockId, int page);

        void modKeyName(String keyId, String keyName);

        void remoteUnlock(String lockId);

        void updateKeySettings(String keyId, String json);
    }
}
