package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.entity.User;

/**
 * Views and presenters of the mine tab's pages.
 */
public interface KeyCaseContract {

    /** The account pages: WeChat binding, password, phone, cancellation. */
    interface AccountSafetyContract {
        void bindingWx(String code);

        void logOut(String key, String code);

        void logOutRequestCode(String phone, String ticket, String randstr, boolean isVoice);

        void modifyPassword(String oldPassword, String newPassword);

        void requestCode(String phone, String ticket, String randstr, boolean isVoice);

        void resetPhone(String phone, String password, String key, String code);

        void setPassword(String password);
    }

    interface AccountSafetyView {
        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void bindingSuccess();
    }

    interface ModPasswordView {
        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void modPasswordSuccess();

        void setPasswordSuccess();
    }

    interface ModPhoneView {
        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void showVoiceHintDialog();

        void requestCodeSuccess(String key);

        void requestCodeFail();

        void resetPhoneSuccess();
    }

    interface LogOutView {
        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void showVoiceHintDialog();

        void requestCodeSuccess(String key);

        void requestCodeFail();

        void logOutSuccess();
    }

    /** The mine tab's profile. */
    interface MineView {
        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void loadUserSummary(User user);

        void updateUserName(String name);

        void modifyAvatarSuccess(String avatarUrl);

        void modifyAvatarFail();
    }

    /** The home tab's remote doors and lifts. */
    interface DoorView {
        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void IsLongAccessElevatorSuccess(com.syvevan.mvp.main.bean.IsLongAccessBean bean);

        void getLongDoorSuccess(com.syvevan.mvp.mine.bean.LongDoorBean longDoorBean);

        void openLongDoorSuccess(String id);

        void getElevatorListSuccess(java.util.List<com.syvevan.mvp.mine.bean.CallElevatorListBean> callElevatorList);

        void callElevatorSuccess();
    }
}
