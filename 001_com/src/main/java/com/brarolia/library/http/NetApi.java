package com.brarolia.library.http;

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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The lock cloud's HTTP interface: one form POST per operation, relative to the base URL.
 */
public interface NetApi {

    @FormUrlEncoded
    @POST("addAdministrator")
    Call<AddAdministratorResponse> addAdministrator(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("lockAlias") String lockAlias, @Field("groupId") String groupId, @Field("lockData") String lockData, @Field("longLockName") String longLockName, @Field("macAddress") String macAddress, @Field("remoteAuthorizationCode") String remoteAuthorizationCode, @Field("roomId") String roomId, @Field("serverTime") String serverTime, @Field("userId") long userId, @Field("lockId") int lockId, @Field("accountCategory") int accountCategory);

    @FormUrlEncoded
    @POST("addAdministratorForSunProtocol")
    Call<AddAdministratorSunProtocolResponse> addAdministratorForSunProtocol(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("lockAlias") String lockAlias, @Field("groupId") String groupId, @Field("lockData") String lockData, @Field("longLockName") String longLockName, @Field("macAddress") String macAddress, @Field("remoteAuthorizationCode") String remoteAuthorizationCode, @Field("roomId") String roomId, @Field("serverTime") String serverTime, @Field("userId") long userId, @Field("lockId") int lockId, @Field("accountCategory") int accountCategory, @Field("protocol") int protocol);

    @FormUrlEncoded
    @POST("backupKey")
    Call<BackupKeyResponse> backupKey(@Field("accessToken") String accessToken, @Field("groupId") String groupId, @Field("clientId") String clientId, @Field("lockAlias") String lockAlias, @Field("password") String password, @Field("lockData") String lockData, @Field("longLockName") String longLockName, @Field("serverTime") String serverTime, @Field("type") String type);

    @FormUrlEncoded
    @POST("backupKeyList")
    Call<BackupKeyListResponse> backupKeyList(@Field("accessToken") String accessToken, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("batchDownloadBackupKey")
    Call<BatchDownloadBackupKeyResponse> batchDownloadBackupKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("batchDownloadBackupPublicKey")
    Call<BatchDownloadBackupPublicKeyResponse> batchDownloadBackupPublicKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("downloadBackupKey")
    Call<DownloadBackupKeyResponse> downloadBackupKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("lockAlias") String lockAlias, @Field("password") String password, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("downloadCommonKey")
    Call<DownloadUserKeyResponse> downloadCommonKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("lockAlias") String lockAlias);

    @FormUrlEncoded
    @POST("downloadUnlockRecord")
    Call<DownloadUnlockRecordResponse> downloadUnlockRecord(@Field("clientId") String clientId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("clientSecret") String clientSecret, @Field("date") String date, @Field("groupId") String groupId, @Field("serverTime") String serverTime);

    @FormUrlEncoded
    @POST("frozenKey")
    Call<FrozenKeyResponse> frozenKey(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("groupId") String groupId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime);

    @FormUrlEncoded
    @POST("getAllKeyStateList")
    Call<GetAllKeyStateListResponse> getAllKeyStateList(@Field("accessToken") String accessToken, @Field("groupId") String groupId, @Field("clientId") String clientId);

    @FormUrlEncoded
    @POST("getBindFactoryKey")
    Call<GetBindFactoryKeyResponse> getBindFactoryKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("type") String type);

    @FormUrlEncoded
    @POST("getCardReaderModeKey")
    Call<GetCardReaderModeKeyResponse> getCardReaderModeKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("lockAlias") String lockAlias, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("getCardReaderPublicKey")
    Call<GetCardReaderPublicKeyResponse> getCardReaderPublicKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("getEntranceGuardCardID")
    Call<GetEntranceGuardCardIDResponse> getEntranceGuardCardID(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("getKeyList")
    Call<GetUserKeyListResponse> getKeyList(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("getKeyboardPassword")
    Call<GetKeyboardPasswordResponse> getKeyboardPassword(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("keyboardPwdId") long keyboardPwdId, @Field("serverTime") String serverTime, @Field("lockAlias") String lockAlias, @Field("startDate") long startDate, @Field("endDate") long endDate);

    @FormUrlEncoded
    @POST("getKeyboardPasswordList")
    Call<GetKeyboardPasswordListResponse> getKeyboardPasswordList(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("getManyEntranceUniqueId")
    Call<GetManyEntranceUniqueIdResponse> getManyEntranceUniqueId(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("lockAlias") String lockAlias, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("getRoomAllUser")
    Call<GetRoomAllUserResponse> getRoomAllUser(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("getRoomIdByCipherId")
    Call<GetRoomIdByCipherIdResponse> getRoomIdByCipherId(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("deviceId") String deviceId, @Field("id") long id);

    @FormUrlEncoded
    @POST("getUniversalKey")
    Call<GetUniversalKeyResponse> getUniversalKey(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("groupId") long groupId);

    @FormUrlEncoded
    @POST("keyboardPassword")
    Call<KeyboardPasswordResponse> keyboardPassword(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime, @Field("groupId") long groupId, @Field("endDate") long endDate);

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("user") String user, @Field("password") String password, @Field("clientID") String clientID, @Field("clientSecret") String clientSecret, @Field("signature") String signature);

    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("appKey") String appKey, @Field("appSecret") String appSecret);

    @FormUrlEncoded
    @POST("removeBackupKey")
    Call<RemoveBackupKeyResponse> removeBackupKey(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("deviceName") String deviceName, @Field("clientSecret") String clientSecret, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("removeKey")
    Call<RemoveKeyResponse> removeKey(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("keyboardPwdId") String keyboardPwdId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime);

    @FormUrlEncoded
    @POST("resetPwd")
    Call<ResetResponse> resetPwd(@Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("appKey") String appKey, @Field("appSecret") String appSecret);

    @FormUrlEncoded
    @POST("sendKey")
    Call<SendKeyResponse> sendKey(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("groupId") String groupId, @Field("clientSecret") String clientSecret, @Field("uid") String uid, @Field("receiveUid") String receiveUid, @Field("name") String name, @Field("serverTime") String serverTime, @Field("phone") int phone);

    @FormUrlEncoded
    @POST("sendMsgCode")
    Call<SendMsgCodeResponse> sendMsgCode(@Field("phone") String phone, @Field("appKey") String appKey);

    @FormUrlEncoded
    @POST("unFrozenKey")
    Call<UnFrozenKeyResponse> unFrozenKey(@Field("accessToken") String accessToken, @Field("clientId") String clientId, @Field("groupId") String groupId, @Field("clientSecret") String clientSecret, @Field("serverTime") String serverTime);

    @FormUrlEncoded
    @POST("unauthorizedLogin")
    Call<UnauthorizedLoginResponse> unauthorizedLogin(@Field("clientId") String clientId, @Field("mac") String mac, @Field("signature") String signature);

    @FormUrlEncoded
    @POST("uploadUnlockRecord")
    Call<UploadRecordResponse> uploadUnlockRecord(@Field("accessToken") String accessToken, @Field("groupId") String groupId, @Field("clientId") String clientId, @Field("clientSecret") String clientSecret);
}
