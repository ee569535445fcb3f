/*
 * Groups, as nested interfaces, the contracts between views and presenters for help articles and
 * keys, plus a minimal BaseView that exposes only the hosting Activity and a toast method. The
 * class has no state or behaviour of its own; implementers supply all of it.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.brarolia.library.module.LocalKey;
import com.syvevan.entity.HelpArticle;
import com.syvevan.entity.Key;

import java.util.ArrayList;
import java.util.List;

public class ContractHolder {
    public interface BaseView {

        Activity getActivity();

        void showToast(String content);
    }

    public interface HelpView {

        Activity getActivity();

        void showProgressDialog();

        void dismissProgressDialog();

        void loadFinish();

        void loadHelpArticles(ArrayList<HelpArticle> helpArticles);

        /**
         * Takes a hasMore flag alongside the batch, which loadHelpArticles lacks, so implementers
         * handle the two calls separately.
         */
        void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean hasMore);

        void loadHelpArticleDetails(HelpArticle helpArticle);
    }

    public interface KeyView {
        Activity getActivity();

        void showPwdDialog(int pwdDialogType, String lockId, String keyId, boolean bindFinger);

        void setRefreshing(boolean refreshing);

        void updateKeyList(List<Key> keys, boolean isLoadMore);

        void setRemoteUnlockEnable(boolean enable);

        void updateKeyVersion(long highestKeyVersion);

        void showProgressDialog(String content);

        void dismissProgressDialog();

        void updateLocalKey(ArrayList<LocalKey> localKeys);

        void deleteLocalKey(Key key);
    }

    public interface HelpPresenter {

        void getHelpArticles();

        void getMoreHelpArticles();

        void getHelpArticle(String articleId);

        void postUseful(String articleId, String type);
    }

    public interface KeyPresenter {
        void getKeysSummary();

        void getNotificationCounts();

        /**
         * Takes a clear flag and any number of lock ids; because it is varargs, a call with no ids
         * is also valid and passes an empty array.
         */
        void getKeyList(boolean clear, String... lockIds);

        void makePassword(Key key);

        void unlockRecord(String lockId, String lockNo, int type, String startTime);

        void remoteUnlock(Key key);

        void qrCodeRecords(String lockId, String startTime, String endTime);
    }
}
