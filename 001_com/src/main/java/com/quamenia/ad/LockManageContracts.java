/*
 * Declares the view and presenter interfaces for the lock screens. Views expose their Activity,
 * progress-dialog control and success callbacks. Presenter and requester interfaces take a device
 * id plus request data. The file holds no state and no implementations, so any change to a
 * signature must be made in every implementing class.
 */
package com.quamenia.ad;

import com.google.gson.JsonObject;
import com.syvevan.entity.FamilyMember;
import com.syvevan.entity.Lock;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.List;

public class LockManageContracts {

    /**
     * A marker interface with no methods.
     */
    public interface EmptyContract {

    }

    /**
     * 门锁详情界面View
     */
    public interface LockView {
        android.app.Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void modDeviceNameSuccess(String result);

        /**
         * Reports the loaded lock together with a flag saying whether it has a gateway.
         */
        void getLockGatewaySuccess(Lock lock, boolean hasGateway);
    }

    /**
     * 授权界面View
     */
    public interface KeysView {
        android.app.Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        /**
         * The position argument matches the position parameter that KeyMemberPresenter's delete
         * methods take.
         */
        void deleteSuccess(int position);

        void showKeys();
    }

    public interface KeyDescView {
        android.app.Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void updateKeyDescSuccess();

        void openUnlockNotifyFail(boolean isLock);

        void addMemberSuccess();

        void showKeys();
    }

    /**
     * 添加授权key界面View
     */
    public interface AddKeyView {
        /**
         * Unlike the other views, AddKeyView can dismiss a progress dialog but declares no method
         * to show one.
         */
        android.app.Activity getActivity();

        void dismissProgressDialog();

        void addKeySuccess();
    }

    /**
     * 门锁家庭成员界面View
     */
    public interface FamilyView {
        android.app.Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void addMemberSuccess();

        void showFamily(List<FamilyMember> familyMembers);
    }

    /**
     * IC KEY界面View
     */
    public interface IcKeysView {
        android.app.Activity getActivity();

        void loadIcKeys(List<IcKeysModule.IcKey> icKeys);
    }

    /**
     * IC KEY请求接口
     */
    public interface IcKeysRequester {
        void getIcKeys(String deviceId);
    }

    /**
     * 添加授权key请求类
     */
    public interface KeyAddPresenter {
        /**
         * The key data is passed as a raw Gson JsonObject rather than as a typed entity.
         */
        void addKey(String deviceId, JsonObject jsonObject);
    }

    /**
     * 门锁家庭成员请求接口
     */
    public interface FamilyPresenter {
        void addFamilyMember(String deviceId, String nickname, String cellphone);

        void loadFamily(String deviceId);
    }

    /**
     * 已授权key请求类
     */
    public interface KeyMemberPresenter {
        void deleteMember(String deviceId, String userId, int position);

        /**
         * Unlike KeyPresenter.loadKeys, this takes a list of family members rather than a device
         * id.
         */
        void loadKeys(List<FamilyMember> members);

        void deleteKey(String deviceId, String keyId, int position);

    }

    public interface KeyPresenter {
        void loadKeys(String deviceId);

        void addFamilyMember(String deviceId, String nickname, String cellphone);

        void updateKeyDesc(String deviceId, String userKeyId, String description);

        void openUnlockNotify(String deviceId, String userKeyId, boolean open);
    }

    /**
     * 锁界面请求类接口
     */
    public interface LockPresenter {
        void loadLockDetails(String deviceId);

        /**
         * This overload adds a refresh flag. The one-argument form takes only the device id.
         */
        void loadLockDetails(String deviceId, boolean refresh);

        void modDeviceName(String deviceId, String deviceAliasNick);
    }
}
