/*
 * Declares the lock backend's HTTP contract as a Retrofit service interface. Each method maps to
 * one POST path, resolved against the Retrofit instance's base URL, and sends its arguments as a
 * form-urlencoded body keyed by the @Field names. Calling a method only builds a Call, and nothing
 * goes over the network until the caller runs execute or enqueue. The reply is turned into the
 * named response model by whatever converter that Retrofit instance was built with.
 */
package com.brarolia.library.api;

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
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LockApi {
    /**
     * Sends the caller's token with currentTime, a long that is written into the form as decimal
     * text. The path string, spelling included, must match the server route exactly.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getEntranceGuardCardIDAsChiperID")
    Call<GetEntranceGuardCardIDResponse> getEntranceGuardCardIdAsCipherId(@Field("appKey") String appKey,
                                                                          @Field("token") String token,
                                                                          @Field("currentTime") long currentTime);

    /**
     * Unlike the other calls here, this one sends openId and a sign value and carries neither
     * token nor currentTime.
     */
    @FormUrlEncoded
    @POST("Token/authorizeFlag")
    Call<UnauthorizedLoginResponse> checkAuthorizeFlag(@Field("appKey") String appKey,
                                                       @Field("openId") String openId, @Field("sign") String sign);

    /**
     * Requests the universal key for one roomId. Retrofit omits a String field whose value is null
     * instead of sending an empty entry, so a null roomId drops that key from the body.
     */
    @FormUrlEncoded
    @POST("Lock/getUniversalKey")
    Call<GetUniversalKeyResponse> getUniversalKey(@Field("appKey") String appKey,
                                                  @Field("token") String token,
                                                  @Field("roomId") String roomId, @Field("currentTime") long currentTime);

    /**
     * currentTime is a String here, while the other timestamped calls take a long, so the caller
     * formats the value itself. The lock is identified by lockMac, not by a room.
     */
    @FormUrlEncoded
    @POST("Lock/getBindFactoryKey")
    Call<GetBindFactoryKeyResponse> getBindFactoryKey(@Field("appKey") String appKey,
                                                      @Field("token") String token,
                                                      @Field("lockMac") String lockMac, @Field("currentTime") String currentTime);

    /**
     * targetRooms travels as a single String field, so several rooms must already be combined into
     * one value by the caller.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getManyEntranceUniqueId")
    Call<GetManyEntranceUniqueIdResponse> getManyEntranceUniqueId(@Field("appKey") String appKey,
                                                                  @Field("token") String token,
                                                                  @Field("roomId") String roomId, @Field("targetRooms") String targetRooms, @Field("currentTime") long currentTime);

    /**
     * Sends the lock's passwords, keys and keyboard-password settings in one form.
     * keyboardPasswordStartTime is a long, and flag and lockType are ints, each written as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("Room/beRoomManager")
    Call<AddAdministratorResponse> addRoomManager(@Field("appKey") String appKey,
                                                  @Field("token") String token,
                                                  @Field("lockVersion") String lockVersion,
                                                  @Field("userPassword") String userPassword,
                                                  @Field("adminPassword") String adminPassword,
                                                  @Field("lockMac") String lockMac,
                                                  @Field("lockName") String lockName,
                                                  @Field("protocolVersion") String protocolVersion,
                                                  @Field("aesKey") String aesKey,
                                                  @Field("keyboardPasswordKey") String keyboardPasswordKey,
                                                  @Field("keyboardPasswordType") String keyboardPasswordType,
                                                  @Field("keyboardPasswordStartTime") long keyboardPasswordStartTime,
                                                  @Field("flag") int flag, @Field("lockType") int lockType);

    /**
     * Same fields as addRoomManager, posted to a separate path with one extra field. The Java
     * parameter deviceNum is sent under the key decNum, so the server reads the key, not the
     * parameter name.
     */
    @FormUrlEncoded
    @POST("Room/beRoomManager2")
    Call<AddAdministratorSunProtocolResponse> addRoomManagerSunProtocol(@Field("appKey") String appKey,
                                                                        @Field("token") String token,
                                                                        @Field("lockVersion") String lockVersion,
                                                                        @Field("userPassword") String userPassword,
                                                                        @Field("adminPassword") String adminPassword,
                                                                        @Field("lockMac") String lockMac,
                                                                        @Field("lockName") String lockName,
                                                                        @Field("protocolVersion") String protocolVersion,
                                                                        @Field("aesKey") String aesKey,
                                                                        @Field("keyboardPasswordKey") String keyboardPasswordKey,
                                                                        @Field("keyboardPasswordType") String keyboardPasswordType,
                                                                        @Field("keyboardPasswordStartTime") long keyboardPasswordStartTime,
                                                                        @Field("flag") int flag,
                                                                        @Field("lockType") int lockType,
                                                                        @Field("decNum") int deviceNum);

    /**
     * Argument order here is appKey, roomId, token, currentTime, while the neighbouring calls put
     * token before roomId. Because both are Strings, a call with the two swapped still compiles.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getCardReaderPublicKey")
    Call<GetCardReaderPublicKeyResponse> getCardReaderPublicKey(@Field("appKey") String appKey,
                                                                @Field("roomId") String roomId,
                                                                @Field("token") String token, @Field("currentTime") long currentTime);

    /**
     * Adds entranceGuardKey after the usual appKey, token and roomId, and returns the reply as
     * GetCardReaderModeKeyResponse.
     */
    @FormUrlEncoded
    @POST("EntranceGuard/getCardReaderModeKey")
    Call<GetCardReaderModeKeyResponse> getCardReaderModeKey(@Field("appKey") String appKey,
                                                            @Field("token") String token,
                                                            @Field("roomId") String roomId,
                                                            @Field("entranceGuardKey") String entranceGuardKey,
                                                            @Field("currentTime") long currentTime);

    /**
     * The cipher id goes out under the form key chiperID on the getRoomByChiper path, both spelled
     * as they stand.
     */
    @FormUrlEncoded
    @POST("Room/getRoomByChiper")
    Call<GetRoomIdByCipherIdResponse> getRoomIdByCipherId(@Field("appKey") String appKey,
                                                           @Field("token") String token,
                                                           @Field("chiperID") String chiperID,
                                                           @Field("currentTime") long currentTime);
}
