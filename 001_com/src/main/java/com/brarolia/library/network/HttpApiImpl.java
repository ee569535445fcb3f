package com.brarolia.library.network;

import android.content.Context;

import com.brarolia.library.api.LockApi;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.api.server.ServerUrl;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HttpApi on the lock cloud's form POSTs (LockApi). The base URL comes from the store name, as
 * ApiImpl takes it.
 */
public class HttpApiImpl implements HttpApi {
    private final LockApi lockApi;

    public HttpApiImpl(Context context, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.getBaseUrl(baseUrl == null ? "" : baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        lockApi = retrofit.create(LockApi.class);
    }

    private static <T> void enqueue(Call<T> call, final ResultCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new IllegalStateException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    @Override
    public void addBusinessLockAdmin(Context context, String appKey, String token, String lockMac, long currentTime,
                                     ResultCallback<GetBindFactoryKeyResponse> callback) {
        enqueue(lockApi.getBindFactoryKey(appKey, token, lockMac, String.valueOf(currentTime)), callback);
    }

    @Override
    public void addAdministrator(Context context, String appKey, String token, String lockVersion, String userPassword,
                                 String adminPassword, String lockMac, String lockName, String protocolVersion,
                                 String aesKey, String keyboardPasswordKey, String keyboardPasswordType,
                                 long keyboardPasswordStartTime, int flag, int lockType,
                                 ResultCallback<AddAdministratorResponse> callback) {
        enqueue(lockApi.addRoomManager(appKey, token, lockVersion, userPassword, adminPassword, lockMac, lockName,
                protocolVersion, aesKey, keyboardPasswordKey, keyboardPasswordType, keyboardPasswordStartTime, flag,
                lockType), callback);
    }

    @Override
    public void addSunProtocolAdministrator(Context context, String appKey, String token, String lockVersion,
                                            String userPassword, String adminPassword, String lockMac,
                                            String lockName, String protocolVersion, String aesKey,
                                            String keyboardPasswordKey, String keyboardPasswordType,
                                            long keyboardPasswordStartTime, int flag, int lockType, int deviceNum,
                                            ResultCallback<AddAdministratorSunProtocolResponse> callback) {
        enqueue(lockApi.addRoomManagerSunProtocol(appKey, token, lockVersion, userPassword, adminPassword, lockMac,
                lockName, protocolVersion, aesKey, keyboardPasswordKey, keyboardPasswordType,
                keyboardPasswordStartTime, flag, lockType, deviceNum), callback);
    }

    @Override
    public void getCardReaderPublicKey(Context context, String appKey, String token, String roomId, long currentTime,
                                       ResultCallback<GetCardReaderPublicKeyResponse> callback) {
        enqueue(lockApi.getCardReaderPublicKey(appKey, roomId, token, currentTime), callback);
    }

    @Override
    public void getCardReaderModeKey(Context context, String appKey, String token, String roomId,
                                     String entranceGuardKey, long currentTime,
                                     ResultCallback<GetCardReaderModeKeyResponse> callback) {
        enqueue(lockApi.getCardReaderModeKey(appKey, token, roomId, entranceGuardKey, currentTime), callback);
    }

    @Override
    public void getEntranceGuardCardId(Context context, String appKey, String token, long currentTime,
                                       ResultCallback<GetEntranceGuardCardIDResponse> callback) {
        enqueue(lockApi.getEntranceGuardCardIdAsCipherId(appKey, token, currentTime), callback);
    }

    @Override
    public void getManyEntranceUniqueId(Context context, String appKey, String token, String roomId,
                                        String targetRooms, long currentTime,
                                        ResultCallback<GetManyEntranceUniqueIdResponse> callback) {
        enqueue(lockApi.getManyEntranceUniqueId(appKey, token, roomId, targetRooms, currentTime), callback);
    }

    @Override
    public void getRoomIdByCipherId(Context context, String appKey, String token, String cipherId, long currentTime,
                                    ResultCallback<GetRoomIdByCipherIdResponse> callback) {
        enqueue(lockApi.getRoomIdByCipherId(appKey, token, cipherId, currentTime), callback);
    }

    @Override
    public void getUniversalKey(Context context, String appKey, String token, String roomId, long currentTime,
                                ResultCallback<GetUniversalKeyResponse> callback) {
        enqueue(lockApi.getUniversalKey(appKey, token, roomId, currentTime), callback);
    }

    @Override
    public void unauthorizedLogin(Context context, String appKey, String appSecret, String openId,
                                  ResultCallback<UnauthorizedLoginResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("openId", openId);
        enqueue(lockApi.checkAuthorizeFlag(appKey, openId, NetUtils.getSign("Token/authorizeFlag", params, appSecret)),
                callback);
    }
}
