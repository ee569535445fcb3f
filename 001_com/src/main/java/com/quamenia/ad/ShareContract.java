package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.share.bean.GameShareBean;
import com.syvevan.mvp.share.bean.ShareAppBean;

import java.util.HashMap;
import java.util.List;

/**
 * Groups the view and presenter interfaces of the share dialogs: share data (app, game, poster
 * invitation) and sending to game friends.
 */
public class ShareContract {

    public interface ShareView {

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void appShareDataSuccess(ShareAppBean shareAppBean);

        void gameShareDataSuccess(GameShareBean gameShareBean);

        void appShareInvitationSuccess(String url, String inviter, String inviterImage);
    }

    /**
     * The game share dialog's share data view.
     */
    public interface ShareDataView extends ShareView {
    }

    public interface ShareFriendView {

        void getShareFriendListSuccess(List<FriendBean> data);

        void sendShareMessageSuccess();
    }

    public interface SharePresenter {

        void getAppShareData();

        void getGameShareData(String sceneType, String roleModelId);

        void appShareInvitation(String appUrl, String userId, String homeId, String communityId, String target,
                                String customKey, String customName, String invitePhone);

        void successTask(String mobile, String taskId);
    }

    public interface ShareFriendPresenter {

        void getShareFriendList(HashMap<String, String> param);

        void sendShareMessage(HashMap<String, Object> param);
    }
}
