/*
 * Declares the key list screen's contract. The presenter fetches keys and notification counts,
 * sets up the list and updates key logs. The view takes the refresh state, the loaded keys and the
 * problem, floor and banner events.
 */
package com.quamenia.ad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;

import java.util.HashMap;
import java.util.List;

public class KeyListContract {
    public interface Presenter {
        void getKeyList(String scope);

        void getNotificationCounts();

        void initRecyclerView(RecyclerView rv, Activity activity);

        void updateKeyLog(HashMap<String, String> keyValues);
    }

    public interface View {
        void setRefreshing(boolean refreshing);

        void getKeyListSuccess(List<UserKeyCaseBean> body);

        void onOpenKeyProblem();

        Activity getActivity();

        void openLongFloor(String uri, List<UserFloorBean> floors);

        void onClickBanner();
    }
}
