/*
 * Implements Api by turning each call into an asynchronous Retrofit request on one NetApi proxy,
 * which the constructor builds once. The constructor fixes the base URL chosen by the type string,
 * a 5-second connect timeout and a logging interceptor, and every method then reuses mNetApi. Each
 * method adapts its arguments before enqueueing: some numbers become decimal strings, passwords go
 * through EncryptUtil.makeMD5, and the two login calls add a signature from NetUtils.getSign.
 * Results come back only through the caller's ApiCallback: transport or parsing failures go to
 * onError, and any HTTP response goes to callback with its parsed body.
 */
package com.brarolia.library.http;

import android.content.Context;
import android.util.Log;

import com.brarolia.library.api.server.ServerUrl;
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
import com.brarolia.library.http.utils.EncryptUtil;
import com.brarolia.library.utils.NetUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiImpl implements Api {

    /**
     * Retrofit proxy for the NetApi interface. Only the constructor assigns it, so it is set
     * before any request method can run, and every method dereferences it without a null check.
     */
    private NetApi mNetApi;
    /**
     * Read only inside the constructor to pick the logging level. The field initializer runs
     * before the constructor body, so the value seen there is always false. Changing the field
     * afterwards has no effect, because the interceptor level is already set.
     */
    private boolean isDebug = false;

    /**
     * Builds the whole HTTP stack in one pass. ServerUrl.getBaseUrl(type) supplies the base URL.
     * Retrofit's baseUrl throws if that URL is malformed or its path does not end with '/', so a
     * bad type value fails here rather than on the first request.
     */
    public ApiImpl(Context context,String type){

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level BODY logs request and response lines, headers and bodies to logcat. Level NONE
        // makes the interceptor pass calls through untouched.
        logging.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        // Only the connect phase is limited to 5 seconds. Read and write timeouts keep OkHttp's
        // defaults, so a slow server that accepts the connection is not cut off by this value.
        client.connectTimeout(5, TimeUnit.SECONDS);
        // Added as an application interceptor, so it sees each call once, before OkHttp's own
        // retries and redirects.
        client.addInterceptor(logging);

        // The Gson converter maps JSON bodies onto the model classes named in each Callback. If a
        // body cannot be parsed, Retrofit reports it through onFailure, so the caller sees it as
        // onError rather than as a null result.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.getBaseUrl(type))
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // getBaseUrl is called a second time just for this log line, so the logged URL matches the
        // one used only if that method returns the same value for the same type.
        Log.i("api",ServerUrl.getBaseUrl(type));
        // Retrofit checks NetApi's annotations lazily, when each method is first invoked, so a bad
        // declaration surfaces on the first call of that method rather than here.
        mNetApi = retrofit.create(NetApi.class);
    }

    /**
     * Forwards every field unchanged, including userId as a long and lockId and accountCategory as
     * ints. How they are encoded is decided by the NetApi declaration, not here.
     */
    @Override
    public void addAdministrator(Context context, String accessToken, String clientId, String clientSecret, String lockAlias, String groupId, String lockData, String longLockName, String macAddress, String remoteAuthorizationCode, String roomId, String serverTime, long userId, final int lockId, final int accountCategory, final ApiCallback<AddAdministratorResponse> callback) {
        // enqueue returns at once and the request runs on OkHttp's dispatcher threads. On Android,
        // Retrofit delivers onFailure or onResponse on the main thread by default, so the
        // ApiCallback runs there.
        mNetApi.addAdministrator(accessToken, clientId, clientSecret, lockAlias, groupId, lockData, longLockName, macAddress, remoteAuthorizationCode, roomId, serverTime, userId, lockId, accountCategory).enqueue(new Callback<AddAdministratorResponse>() {
            @Override
            public void onFailure(Call<AddAdministratorResponse> call, Throwable e) {
                // Reached for network errors (no route, the 5-second connect timeout, a dropped
                // socket) and for body conversion failures. The Throwable is handed over as is,
                // with no retry.
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<AddAdministratorResponse> call, Response<AddAdministratorResponse> response) {
                // onResponse fires for every HTTP status. Retrofit's body() is null whenever the
                // status is not 2xx, so the callback then receives null and the status code is not
                // passed on. The same holds for every method below.
                callback.callback(response.body());
            }
        });
    }

    /**
     * Same flow as addAdministrator, with one extra int, protocol, sent after accountCategory. The
     * result is parsed as AddAdministratorSunProtocolResponse instead.
     */
    @Override
    public void addAdministratorForSunProtocol(Context context, String accessToken, String clientId, String clientSecret, String lockAlias, String groupId, String lockData, String longLockName, String macAddress, String remoteAuthorizationCode, String roomId, String serverTime, long userId, final int lockId, final int accountCategory, final int protocol, final ApiCallback<AddAdministratorSunProtocolResponse> callback) {
        mNetApi.addAdministratorForSunProtocol(accessToken, clientId, clientSecret, lockAlias, groupId, lockData, longLockName, macAddress, remoteAuthorizationCode, roomId, serverTime, userId, lockId, accountCategory, protocol).enqueue(new Callback<AddAdministratorSunProtocolResponse>() {
            @Override
            public void onFailure(Call<AddAdministratorSunProtocolResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<AddAdministratorSunProtocolResponse> call, Response<AddAdministratorSunProtocolResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Converts groupId and type to decimal strings by string concatenation, so groupId 1005
     * becomes "1005" and type 2 becomes "2". The password is sent only after passing through
     * EncryptUtil.makeMD5, never as given.
     */
    @Override
    public void backupKey(Context context, String accessToken, long groupId, String clientId, String lockAlias, String password, String lockData, String longLockName, String serverTime, final int type, final ApiCallback<BackupKeyResponse> callback) {
        mNetApi.backupKey(accessToken, groupId + "", clientId, lockAlias, EncryptUtil.makeMD5(password), lockData, longLockName, serverTime, type + "").enqueue(new Callback<BackupKeyResponse>() {
            @Override
            public void onFailure(Call<BackupKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<BackupKeyResponse> call, Response<BackupKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * groupId is already a String here and goes out untouched, unlike the long groupId of most
     * other methods. Only accessToken and groupId reach the request.
     */
    @Override
    public void backupKeyList(Context context, String accessToken, String groupId, ApiCallback<BackupKeyListResponse> callback) {
        mNetApi.backupKeyList(accessToken,groupId).enqueue(new Callback<BackupKeyListResponse>() {
            @Override
            public void onFailure(Call<BackupKeyListResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<BackupKeyListResponse> call, Response<BackupKeyListResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * pageNo and pageSize stay ints. Picking a page range, and any bounds on it, are left to the
     * caller and the server.
     */
    @Override
    public void batchDownloadBackupKey(Context context, String clientId, String clientSecret, int pageNo, int pageSize, final ApiCallback<BatchDownloadBackupKeyResponse> callback) {
        mNetApi.batchDownloadBackupKey(clientId, clientSecret, pageNo, pageSize).enqueue(new Callback<BatchDownloadBackupKeyResponse>() {
            @Override
            public void onFailure(Call<BatchDownloadBackupKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<BatchDownloadBackupKeyResponse> call, Response<BatchDownloadBackupKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * groupId is passed as a long, not converted to a string, so NetApi's declaration decides its
     * encoding. This differs from backupKey, which converts it first.
     */
    @Override
    public void batchDownloadBackupPublicKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, final ApiCallback<BatchDownloadBackupPublicKeyResponse> callback) {
        mNetApi.batchDownloadBackupPublicKey(clientId, clientSecret, serverTime, groupId).enqueue(new Callback<BatchDownloadBackupPublicKeyResponse>() {
            @Override
            public void onFailure(Call<BatchDownloadBackupPublicKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<BatchDownloadBackupPublicKeyResponse> call, Response<BatchDownloadBackupPublicKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * The password goes through the same EncryptUtil.makeMD5 transform that backupKey applies, so
     * a backup is requested with a value produced the same way it was stored. groupId is converted
     * to a string and sent last, after the transformed password.
     */
    @Override
    public void downloadBackupKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, String password, long groupId, final ApiCallback<DownloadBackupKeyResponse> callback) {
        mNetApi.downloadBackupKey(clientId, clientSecret, serverTime, lockAlias, EncryptUtil.makeMD5(password), groupId+"").enqueue(new Callback<DownloadBackupKeyResponse>() {
            @Override
            public void onFailure(Call<DownloadBackupKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<DownloadBackupKeyResponse> call, Response<DownloadBackupKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Sends four string fields unchanged and parses the reply as DownloadUserKeyResponse.
     */
    @Override
    public void downloadCommonKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, ApiCallback<DownloadUserKeyResponse> callback) {
        mNetApi.downloadCommonKey(clientId, clientSecret, serverTime,lockAlias).enqueue(new Callback<DownloadUserKeyResponse>() {
            @Override
            public void onFailure(Call<DownloadUserKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<DownloadUserKeyResponse> call, Response<DownloadUserKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void downloadUnlockRecord(Context context, String clientId, int pageNo, int pageSize, String clientSecret, long date, long groupId, String serverTime, ApiCallback<DownloadUnlockRecordResponse> callback) {
        // Every numeric argument becomes a decimal string before sending. For example, pageNo 1
        // and pageSize 20 go out as "1" and "20", and a negative value keeps its sign, as in -1
        // becoming "-1".
        mNetApi.downloadUnlockRecord(clientId, pageNo+"", pageSize+"", clientSecret, date+"", groupId+"", serverTime).enqueue(new Callback<DownloadUnlockRecordResponse>() {
            @Override
            public void onFailure(Call<DownloadUnlockRecordResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<DownloadUnlockRecordResponse> call, Response<DownloadUnlockRecordResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * groupId is converted to a string, as in backupKey. The arguments keep the Java parameter
     * order: accessToken, clientId, groupId, clientSecret, serverTime.
     */
    @Override
    public void frozenKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, String serverTime, final ApiCallback<FrozenKeyResponse> callback) {
        mNetApi.frozenKey(accessToken, clientId, groupId+"", clientSecret, serverTime).enqueue(new Callback<FrozenKeyResponse>() {
            @Override
            public void onFailure(Call<FrozenKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<FrozenKeyResponse> call, Response<FrozenKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * groupId sits between accessToken and clientId, both here and in the NetApi call, and is
     * converted to a string.
     */
    @Override
    public void getAllKeyStateList(Context context, String accessToken, long groupId, String clientId, ApiCallback<GetAllKeyStateListResponse> callback) {
        mNetApi.getAllKeyStateList(accessToken, groupId+"", clientId).enqueue(new Callback<GetAllKeyStateListResponse>() {
            @Override
            public void onFailure(Call<GetAllKeyStateListResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetAllKeyStateListResponse> call, Response<GetAllKeyStateListResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getBindFactoryKey(Context context, String clientId, String clientSecret, String serverTime, final long groupId, final ApiCallback<GetBindFactoryKeyResponse> callback) {
        // The last argument is a fixed string literal, so every call sends the same value in that
        // position, whatever arguments the caller gives.
        mNetApi.getBindFactoryKey(clientId, clientSecret, serverTime, "16842798").enqueue(new Callback<GetBindFactoryKeyResponse>() {
            @Override
            public void onFailure(Call<GetBindFactoryKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetBindFactoryKeyResponse> call, Response<GetBindFactoryKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getCardReaderModeKey(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, long groupId, final ApiCallback<GetCardReaderModeKeyResponse> callback) {
        // groupId is passed as a long, like the other card-reader and entrance calls, while
        // lockAlias is sent unchanged.
        mNetApi.getCardReaderModeKey(clientId, clientSecret, serverTime, lockAlias, groupId).enqueue(new Callback<GetCardReaderModeKeyResponse>() {
            @Override
            public void onFailure(Call<GetCardReaderModeKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetCardReaderModeKeyResponse> call, Response<GetCardReaderModeKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getCardReaderPublicKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, final ApiCallback<GetCardReaderPublicKeyResponse> callback) {
        // Same shape as getCardReaderModeKey, but without lockAlias.
        mNetApi.getCardReaderPublicKey(clientId, clientSecret, serverTime, groupId).enqueue(new Callback<GetCardReaderPublicKeyResponse>() {
            @Override
            public void onFailure(Call<GetCardReaderPublicKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetCardReaderPublicKeyResponse> call, Response<GetCardReaderPublicKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getEntranceGuardCardID(Context context, String clientId, String clientSecret, long groupId, final ApiCallback<GetEntranceGuardCardIDResponse> callback) {
        // The only call here that sends just clientId, clientSecret and groupId, with groupId left
        // as a long.
        mNetApi.getEntranceGuardCardID(clientId, clientSecret, groupId).enqueue(new Callback<GetEntranceGuardCardIDResponse>() {
            @Override
            public void onFailure(Call<GetEntranceGuardCardIDResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetEntranceGuardCardIDResponse> call, Response<GetEntranceGuardCardIDResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getKeyList(Context context, String accessToken, String clientId, final long groupId, final ApiCallback<GetUserKeyListResponse> callback) {
        // groupId is converted to a string before it is passed. The long value 77, for example, is
        // sent as "77".
        mNetApi.getKeyList(accessToken,clientId,groupId+"").enqueue(new Callback<GetUserKeyListResponse>() {
            @Override
            public void onFailure(Call<GetUserKeyListResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetUserKeyListResponse> call, Response<GetUserKeyListResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getKeyboardPassword(Context context, String clientId, String clientSecret, long keyboardPwdId, String serverTime, String lockAlias, long startDate, long endDate, final ApiCallback<GetKeyboardPasswordResponse> callback) {
        // keyboardPwdId, startDate and endDate are forwarded as longs without conversion. Their
        // units and range are whatever the caller and NetApi agree on.
        mNetApi.getKeyboardPassword(clientId, clientSecret, keyboardPwdId, serverTime, lockAlias, startDate, endDate).enqueue(new Callback<GetKeyboardPasswordResponse>() {
            @Override
            public void onFailure(Call<GetKeyboardPasswordResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetKeyboardPasswordResponse> call, Response<GetKeyboardPasswordResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getKeyboardPasswordList(Context context, String clientId, String clientSecret, String serverTime, int pageNo, int pageSize, final ApiCallback<GetKeyboardPasswordListResponse> callback) {
        // Paginated like batchDownloadBackupKey, but it also sends serverTime.
        mNetApi.getKeyboardPasswordList(clientId, clientSecret, serverTime, pageNo, pageSize).enqueue(new Callback<GetKeyboardPasswordListResponse>() {
            @Override
            public void onFailure(Call<GetKeyboardPasswordListResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetKeyboardPasswordListResponse> call, Response<GetKeyboardPasswordListResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getManyEntranceUniqueId(Context context, String clientId, String clientSecret, String serverTime, String lockAlias, long groupId, final ApiCallback<GetManyEntranceUniqueIdResponse> callback) {
        // Same parameter layout as getCardReaderModeKey; only the endpoint and the response type
        // differ.
        mNetApi.getManyEntranceUniqueId(clientId, clientSecret, serverTime, lockAlias, groupId).enqueue(new Callback<GetManyEntranceUniqueIdResponse>() {
            @Override
            public void onFailure(Call<GetManyEntranceUniqueIdResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetManyEntranceUniqueIdResponse> call, Response<GetManyEntranceUniqueIdResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getRoomAllUser(Context context, String accessToken, String clientId, String deviceId, final ApiCallback<GetRoomAllUserResponse> callback) {
        // deviceId is a free string from the caller and is sent as is.
        mNetApi.getRoomAllUser(accessToken, clientId, deviceId).enqueue(new Callback<GetRoomAllUserResponse>() {
            @Override
            public void onFailure(Call<GetRoomAllUserResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetRoomAllUserResponse> call, Response<GetRoomAllUserResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getRoomIdByCipherId(Context context, String clientId, String clientSecret, String deviceId, long id, final ApiCallback<GetRoomIdByCipherIdResponse> callback) {
        // The numeric id is forwarded as a long together with deviceId.
        mNetApi.getRoomIdByCipherId(clientId, clientSecret, deviceId, id).enqueue(new Callback<GetRoomIdByCipherIdResponse>() {
            @Override
            public void onFailure(Call<GetRoomIdByCipherIdResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetRoomIdByCipherIdResponse> call, Response<GetRoomIdByCipherIdResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void getUniversalKey(Context context, String clientId, String clientSecret, String serverTime, long groupId, final ApiCallback<GetUniversalKeyResponse> callback) {
        // Sends serverTime and groupId as a long. It has the same shape as getCardReaderPublicKey
        // but parses GetUniversalKeyResponse.
        mNetApi.getUniversalKey(clientId, clientSecret, serverTime, groupId).enqueue(new Callback<GetUniversalKeyResponse>() {
            @Override
            public void onFailure(Call<GetUniversalKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<GetUniversalKeyResponse> call, Response<GetUniversalKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void keyboardPassword(Context context, String clientId, String clientSecret, String serverTime, long groupId, long endDate, final ApiCallback<KeyboardPasswordResponse> callback) {
        // endDate is forwarded as a long and is the only time bound sent; no start date is part of
        // this request.
        mNetApi.keyboardPassword(clientId, clientSecret, serverTime, groupId, endDate).enqueue(new Callback<KeyboardPasswordResponse>() {
            @Override
            public void onFailure(Call<KeyboardPasswordResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<KeyboardPasswordResponse> call, Response<KeyboardPasswordResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Signs the request before sending it. The signature is built from the app key, the phone
     * number and the transformed password, keyed by clientSecret and the "User/login" path string.
     */
    @Override
    public void login(Context context, String user, String password, String clientID, String clientSecret, final ApiCallback<LoginResponse> callback) {

        // The map keys are the names used for signing, not the names NetApi sends. HashMap
        // iteration order is unspecified, so any ordering the signature needs must come from
        // NetUtils.getSign.
        HashMap<String, String> sigParams = new HashMap<String, String>();
        sigParams.put("appKey", clientID);
        sigParams.put("userPhone", user);
        // The transformed password, not the raw one, goes into the signed set, matching what is
        // sent below.
        sigParams.put("userPassword", EncryptUtil.makeMD5(password));
        String signature = NetUtils.getSign("User/login", sigParams, clientSecret);

        // The password is transformed a second time from the same input, so the value sent is
        // produced the same way as the one signed. clientSecret is sent as a field here as well as
        // used for signing.
        mNetApi.login(user, EncryptUtil.makeMD5(password), clientID, clientSecret, signature).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                callback.callback(response.body());
            }
        });

    }

    /**
     * The password goes through EncryptUtil.makeMD5 before sending. The phone number, code, appKey
     * and appSecret go unchanged, and no signature is built.
     */
    @Override
    public void register(Context context, String phone, String password, String code, String appKey, String appSecret, final ApiCallback<RegisterResponse> callback) {
        mNetApi.register(phone, EncryptUtil.makeMD5(password), code, appKey, appSecret).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void removeBackupKey(Context context, String accessToken, String clientId, String deviceName, String clientSecret, long uid, final ApiCallback<RemoveBackupKeyResponse> callback) {
        // uid is turned into a decimal string. deviceName and clientSecret pass through unchanged.
        mNetApi.removeBackupKey(accessToken, clientId, deviceName, clientSecret, uid+"").enqueue(new Callback<RemoveBackupKeyResponse>() {
            @Override
            public void onFailure(Call<RemoveBackupKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<RemoveBackupKeyResponse> call, Response<RemoveBackupKeyResponse> response) {
                callback.callback(response.body());
            }
        });

    }

    @Override
    public void removeKey(Context context, String accessToken, String clientId, final long keyboardPwdId, String clientSecret, String serverTime, final ApiCallback<RemoveKeyResponse> callback) {
        // keyboardPwdId is converted to a string here, while getKeyboardPassword sends the same
        // kind of id as a long.
        mNetApi.removeKey(accessToken, clientId, keyboardPwdId+"", clientSecret, serverTime).enqueue(new Callback<RemoveKeyResponse>() {
            @Override
            public void onFailure(Call<RemoveKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<RemoveKeyResponse> call, Response<RemoveKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Calls NetApi.resetPwd and transforms the password exactly as register does. The reply is
     * parsed as ResetResponse.
     */
    @Override
    public void resetPsd(Context context, String phone, String password, String code, String appKey, String appSecret, final ApiCallback<ResetResponse> callback) {
        mNetApi.resetPwd(phone, EncryptUtil.makeMD5(password), code, appKey, appSecret).enqueue(new Callback<ResetResponse>() {
            @Override
            public void onFailure(Call<ResetResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<ResetResponse> call, Response<ResetResponse> response) {
               callback.callback(response.body());
            }
        });
    }

    @Override
    public void sendKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, long uid, long receiveUid, String name, String serverTime, int phone, final ApiCallback<SendKeyResponse> callback) {
        // groupId, uid and receiveUid become decimal strings; uid 3 and receiveUid 9, for example,
        // go out as "3" and "9". The int named phone is forwarded unchanged as the last argument.
        mNetApi.sendKey(accessToken, clientId, groupId+"", clientSecret, uid+"", receiveUid+"", name, serverTime, phone).enqueue(new Callback<SendKeyResponse>() {
            @Override
            public void onFailure(Call<SendKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<SendKeyResponse> call, Response<SendKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void sendMsgCode(Context context, String phone, String appKey, final ApiCallback<SendMsgCodeResponse> callback) {
        // The smallest request here: only phone and appKey are sent, with no token, secret or
        // signature.
        mNetApi.sendMsgCode(phone, appKey).enqueue(new Callback<SendMsgCodeResponse>() {
            @Override
            public void onFailure(Call<SendMsgCodeResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<SendMsgCodeResponse> call, Response<SendMsgCodeResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    @Override
    public void unFrozenKey(Context context, String accessToken, String clientId, long groupId, String clientSecret, String serverTime, final ApiCallback<UnFrozenKeyResponse> callback) {
        // Mirrors frozenKey argument for argument, with groupId converted to a string. Only the
        // endpoint and the response type differ.
        mNetApi.unFrozenKey(accessToken, clientId, groupId+"", clientSecret, serverTime).enqueue(new Callback<UnFrozenKeyResponse>() {
            @Override
            public void onFailure(Call<UnFrozenKeyResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<UnFrozenKeyResponse> call, Response<UnFrozenKeyResponse> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Signs the request the same way login does, but with the "VS2/Token/authorizeFlag" path. The
     * mac value is signed under the key "openId".
     */
    @Override
    public void unauthorizedLogin(Context context, String clientId, String clientSecret, String mac, final ApiCallback<UnauthorizedLoginResponse> callback) {

        HashMap<String, String> sigParams = new HashMap<String, String>();
        sigParams.put("appKey", clientId);
        sigParams.put("openId", mac);
        // clientSecret is used only to compute the signature. Unlike login, it is not passed to
        // the request below, which carries just clientId, mac and the signature.
        String signature = NetUtils.getSign("VS2/Token/authorizeFlag", sigParams, clientSecret);

        mNetApi.unauthorizedLogin(clientId,mac,signature).enqueue(new Callback<UnauthorizedLoginResponse>() {
            @Override
            public void onFailure(Call<UnauthorizedLoginResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<UnauthorizedLoginResponse> call, Response<UnauthorizedLoginResponse> response) {
                callback.callback(response.body());
            }
        });

    }

    @Override
    public void uploadUnlockRecord(Context context, String accessToken, final long groupId, String clientId, String clientSecret,final ApiCallback<UploadRecordResponse> callback) {
        // groupId is converted to a string. Only accessToken, groupId, clientId and clientSecret
        // reach the request, and the result is parsed as UploadRecordResponse.
        mNetApi.uploadUnlockRecord(accessToken,groupId+"",clientId,clientSecret).enqueue(new Callback<UploadRecordResponse>() {
            @Override
            public void onFailure(Call<UploadRecordResponse> call, Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call<UploadRecordResponse> call, Response<UploadRecordResponse> response) {
                callback.callback(response.body());
            }
        });
    }
}
