/*
 * Declares the contract between the open-door shopping screen's presenter and view: each presenter
 * request is answered by a matching view callback, though only the shopping list has a failure
 * callback. getActivity lets the presenter reach the view's Activity.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.mvp.operationsuccess.bean.GiveGoldBean;
import com.syvevan.mvp.operationsuccess.bean.GivePreferentialBean;
import com.syvevan.mvp.operationsuccess.bean.OpenDoorShoppingBean;
import com.syvevan.mvp.operationsuccess.bean.OpenRuleBean;

public class OpenDoorShoppingContract {
    public interface  ShoppingPresenter{

        /**
         * Location arrives as strings; the answer comes through getShoppingListDataSuccess or
         * getShoppingListDataFailure.
         */
        void getShoppingListData(String city,String lon,String lat);

        void getGivePreferential();

        void usePreferential(String open_door_id);


        void getGiveGold(String div);

        void openRule(String open_door_id);
    }

    public interface  ShoppingView{

        void getShoppingListDataSuccess(OpenDoorShoppingBean bean);

        void getShoppingListDataFailure();

        void getGivePreferentialSuccess(GivePreferentialBean bean);

        void usePreferentialSuccess();

        void getGiveGoldSuccess(GiveGoldBean bean);

        Activity getActivity();

        void openRuleSuccess(OpenRuleBean bean);
    }
}
