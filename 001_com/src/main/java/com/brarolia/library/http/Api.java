package com.brarolia.library.http;

import android.content.Context;

import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.BackupKeyListResponse;
import com.brarolia.library.http.model.BackupKeyResponse;
import com.brarolia.library.http.model.BatchDownloadBackupKeyResponse;
import com.brarolia.library.http.model.BatchDownloadBackupPublicKeyResponse;
import com.brarolia.library.http.model.DownloadBackupKeyResponse;
import com.brarolia.library.http.model.DownloadUnlockRecordResponse;
import com.brarolia.library.http.model.DownloadUserKeyResponse;
import com.brarolia.library.http.model.FrozenKeyResponse;
import com.brarolia.library.http.model.GetAllKeyStateListResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetKeyboardPasswordListResponse;
import com.brarolia.library.http.model.GetKeyboardPasswordResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.GetUserKeyListResponse;
import com.brarolia.library.http.model.KeyboardPasswordResponse;
import com.brarolia.library.http.model.LoginResponse;
import com.brarolia.library.http.model.RegisterResponse;
import com.brarolia.library.http.model.RemoveBackupKeyResponse;
import com.brarolia.library.http.model.RemoveKeyResponse;
import com.brarolia.library.http.model.ResetResponse;
import com.brarolia.library.http.model.SendKeyResponse;
import com.brarolia.library.http.model.SendMsgCodeResponse;
import com.brarolia.library.http.model.UnFrozenKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.http.model.UploadRecordResponse;

/**
 * The lock cloud's operations; each answers through its callback.
 */
public interface Api {

    void addAdministrator(Context context, String accessToken, String clientId, String clientSecret, String lockAlias, String groupId, String lockData, String longLockName, String macAddress, String remoteAuthorizationCode, String roomId, String serverTime, long userId, int lockId, int accountCategory, ApiCallback<AddAdministratorResponse> callback);

    void addAdministratorForSunProtocol(Context context, String accessToken, String clientId, String clientSecret, String lockAlias, String groupId, String lockData, String longLockName, String macAddress, String remoteAuthorizationCode, String roomId, String serverTime, long userId, int lockId, int accountCategory, int protocol, ApiCallback<AddAdministratorSunProtocolResponse> callback);

    void backupKey(Context context, String accessToken, long groupId, String clientId, String lockAlias, String password, String lockData, String longLockName, String serverTime, int type, ApiCallback<BackupKeyResponse> callback);

    void backupKeyList(Context context, String accessToken, String groupId, ApiCallback<BackupKeyListResponse> callback);

    void batchDownloadBackupKey(Context context, String clientId, String clientSecret, int pageNo, int pageSize, ApiCallback<BatchDownloadBackupKeyResponse> callback);

    void batchDownloadBackupPublicKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, ApiCallback<BatchDownloadBackupPublicKeyResponse> callback);

    void downloadBackupKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, String password, long groupId, ApiCallback<DownloadBackupKeyResponse> callback);

    void downloadCommonKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, ApiCallback<DownloadUserKeyResponse> callback);

    void downloadUnlockRecord(Context context, String clientId, int pageNo, int pageSize, String clientSecret, long date, long groupId, String serverTime, ApiCallback<DownloadUnlockRecordResponse> callback);

    void frozenKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, String serverTime, ApiCallback<FrozenKeyResponse> callback);

    void getAllKeyStateList(Context context, String accessToken, long groupId, String clientId, ApiCallback<GetAllKeyStateListResponse> callback);

    void getBindFactoryKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, ApiCallback<GetBindFactoryKeyResponse> callback);

    void getCardReaderModeKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, long groupId, ApiCallback<GetCardReaderModeKeyResponse> callback);

    void getCardReaderPublicKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, ApiCallback<GetCardReaderPublicKeyResponse> callback);

    void getEntranceGuardCardID(Context context, String clientId, String clientSecret, long groupId, ApiCallback<GetEntranceGuardCardIDResponse> callback);

    void getKeyList(Context context, String accessToken, String clientId, long groupId, ApiCallback<GetUserKeyListResponse> callback);

    void getKeyboardPassword(Context context, String clientId, String clientSecret, long keyboardPwdId, String serverTime, String lockAlias, long startDate, long endDate, ApiCallback<GetKeyboardPasswordResponse> callback);

    void getKeyboardPasswordList(Context context, String clientId, String clientSecret, String serverTime, int pageNo, int pageSize, ApiCallback<GetKeyboardPasswordListResponse> callback);

    void getManyEntranceUniqueId(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, long groupId, ApiCallback<GetManyEntranceUniqueIdResponse> callback);

    void getRoomAllUser(Context context, String accessToken, String clientId, String deviceId, ApiCallback<GetRoomAllUserResponse> callback);

    void getRoomIdByCipherId(Context context, String clientId, String clientSecret, String deviceId, long id, ApiCallback<GetRoomIdByCipherIdResponse> callback);

    void getUniversalKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, ApiCallback<GetUniversalKeyResponse> callback);

    void keyboardPassword(Context context, String clientId, String clientSecret, String serverTime, long groupId, long endDate, ApiCallback<KeyboardPasswordResponse> callback);

    void login(Context context, String user, String password, String clientID, String clientSecret, ApiCallback<LoginResponse> callback);

    void register(Context context, String phone, String password, String code, String appKey, String appSecret, ApiCallback<RegisterResponse> callback);

    void removeBackupKey(Context context, String accessToken, String clientId, String deviceName, String clientSecret, long uid, ApiCallback<RemoveBackupKeyResponse> callback);

    void removeKey(Context context, String accessToken, String clientId, long keyboardPwdId, String clientSecret, String serverTime, ApiCallback<RemoveKeyResponse> callback);

    void resetPsd(Context context, String phone, String password, String code, String appKey, String appSecret, ApiCallback<ResetResponse> callback);

    void sendKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, long uid, long receiveUid, String name, String serverTime, int phone, ApiCallback<SendKeyResponse> callback);

    void sendMsgCode(Context context, String phone, String appKey, ApiCallback<SendMsgCodeResponse> callback);

    void unFrozenKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, String serverTime, ApiCallback<UnFrozenKeyResponse> callback);

    void unauthorizedLogin(Context context, String clientId, String clientSecret, String mac, ApiCallback<UnauthorizedLoginResponse> callback);

    void uploadUnlockRecord(Context context, String accessToken, long groupId, String clientId, String clientSecret,ApiCallback<UploadRecordResponse> callback);
}
