package com.brarolia.library.network;

import android.content.Context;

import com.brarolia.library.api.callback.ResultCallback;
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

/**
 * The lock cloud calls BleManager makes. Each answers through its callback: onSuccess with the
 * parsed reply, onError when the reply did not arrive.
 */
public interface HttpApi {
    void addBusinessLockAdmin(Context context, String appKey, String token, String lockMac, long currentTime,
                              ResultCallback<GetBindFactoryKeyResponse> callback);

    void addAdministrator(Context context, String appKey, String token, String lockVersion, String userPassword,
                          String adminPassword, String lockMac, String lockName, String protocolVersion, String aesKey,
                          String keyboardPasswordKey, String keyboardPasswordType, long keyboardPasswordStartTime,
                          int flag, int lockType, ResultCallback<AddAdministratorResponse> callback);

    void addSunProtocolAdministrator(Context context, String appKey, String token, String lockVersion,
                                     String userPassword, String adminPassword, String lockMac, String lockName,
                                     String protocolVersion, String aesKey, String keyboardPasswordKey,
                                     String keyboardPasswordType, long keyboardPasswordStartTime, int flag,
                                     int lockType, int deviceNum,
                                     ResultCallback<AddAdministratorSunProtocolResponse> callback);

    void getCardReaderPublicKey(Context context, String appKey, String token, String roomId, long currentTime,
                                ResultCallback<GetCardReaderPublicKeyResponse> callback);

    void getCardReaderModeKey(Context context, String appKey, String token, String roomId, String entranceGuardKey,
                              long currentTime, ResultCallback<GetCardReaderModeKeyResponse> callback);

    void getEntranceGuardCardId(Context context, String appKey, String token, long currentTime,
                                ResultCallback<GetEntranceGuardCardIDResponse> callback);

    void getManyEntranceUniqueId(Context context, String appKey, String token, String roomId, String targetRooms,
                                 long currentTime, ResultCallback<GetManyEntranceUniqueIdResponse> callback);

    void getRoomIdByCipherId(Context context, String appKey, String token, String cipherId, long currentTime,
                             ResultCallback<GetRoomIdByCipherIdResponse> callback);

    void getUniversalKey(Context context, String appKey, String token, String roomId, long currentTime,
                         ResultCallback<GetUniversalKeyResponse> callback);

    void unauthorizedLogin(Context context, String appKey, String appSecret, String openId,
                           ResultCallback<UnauthorizedLoginResponse> callback);
}
