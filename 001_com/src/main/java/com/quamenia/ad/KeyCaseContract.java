package com.quamenia.ad;

import android.app.Activity;
import android.net.Uri;

import com.syvevan.entity.HelpArticle;
import com.syvevan.entity.Insurance;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.bean.HistoryLogBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.mine.bean.FaceImageBean;
import com.syvevan.mvp.mine.bean.GameMyInfoBean;
import com.syvevan.mvp.mine.bean.GoldInfoBean;
import com.syvevan.mvp.mine.bean.ResidentRoomBean;
import com.syvevan.mvp.mine.bean.UserFaceActtachedInfo;
import com.syvevan.mvp.mine.bean.UserFaceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

    interface FictitiousAssetsView {

        void getGameMyInfoSuccess(GameMyInfoBean gameMyInfoBean);

        void goldInfoSuccess(GoldInfoBean goldInfoBean);
    }

    interface FictitiousAssetsPresenter {

        void getGameMyInfo(String mobile);

        void getGoldInfo(String mobile);
    }

    interface KeyCaseView {

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void getKeycaseListSuccess(List<UserKeyCaseBean> userKeyCaseList);

        void deleteUsrKeyCaseSuccess();

        void updateKeyCaseSuccess(String type);
    }

    interface KeyCasePresenterApi {

        void getKeyCase();

        void deleteUsrKeyCase(HashMap<String, String> hashMap);
    }

    interface KeyCaseUpdater {

        void updateKeyCase(HashMap<String, String> hashMap, String id);

        void upHistoryLog(HashMap<String, String> hashMap);
    }

    interface OpenLogView {

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void getHistoryLogSuccess(HistoryLogBean data);
    }

    interface OpenLogPresenter {

        void getHistoryLog(HashMap<String, String> params);
    }

    interface MyPolicyView {

        Activity getActivity();

        void setRefreshing(boolean isRefreshing);

        void loadMyPolicy(ArrayList<Insurance> insurances);
    }

    interface MyPolicyPresenter {

        void getMyPolicy();
    }

    interface FaceView {

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void getUserFaceInfoSuccess(UserFaceInfo userFaceInfo);

        void getUserFaceInfoAttachedSuccess(UserFaceActtachedInfo userFaceActtachedInfo);
    }

    interface FacePresenter {

        void getFaceHistoryLog();
    }

    /**
     * The face add/edit screen.
     */

    interface FaceEditView {

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void getResidentRoomSuccess(ResidentRoomBean data);

        void addOrUpdateFaceSuccess();

        void uploadFaceImageSuccess(FaceImageBean data);
    }

    interface Presenter {

        void getResidentRoom();

        void addOrUpdateFace(HashMap<String, String> hashMap, int userFaceType);

        void deleteUserResident(HashMap<String, String> hashMap, int userFaceType);

        void uploadFaceImage(Uri uri);
    }

    interface View {

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        ArrayList<Uri> getUris();

        void uploadSuccess();

        void submitSuccess();
    }

    interface FeedbackPresenter {

        void uploadMedia();

        void commitFeedback(String type, String contact, String contactWay,
                            String userAddress, String userModel, String content);
    }

    interface HelpListView {

        Activity getActivity();

        void showProgressDialog();

        void dismissProgressDialog();

        void loadFinish();

        void loadHelpArticles(ArrayList<HelpArticle> helpArticles);

        void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean more);

        void loadHelpArticleDetails(HelpArticle helpArticle);
    }

    interface HelpDetailsView {

        Activity getActivity();

        void showToast(String info);
    }

    interface HelpPresenter {

        void getHelpArticles();

        void getMoreHelpArticles();

        void getHelpArticle(String articleId);

        void postUseful(String articleId, String useful);
    }
}
