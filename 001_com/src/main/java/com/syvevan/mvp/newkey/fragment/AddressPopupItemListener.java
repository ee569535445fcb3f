/*
 * Handles a pick from the community popup by closing the popup and marking only the chosen
 * community as selected. It then shows that community's name in the fragment's title, stores the
 * choice and the list in ZkApp, and logs an "app_change_community" event. If the chosen community
 * has access control while OperationService.isExecute is false, it posts the fragment's runnable,
 * which sets the flag back to true one second later. All fragment state is reached through
 * HomeKeyCaseFragment's static accessors.
 */
package com.syvevan.mvp.newkey.fragment;

import com.syvevan.ZkApp;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.service.OperationService;
import com.quamenia.ad.EventTracker;

import java.util.HashMap;

public class AddressPopupItemListener implements ListViewPopup.OnItemChosenListener {
    public final HomeKeyCaseFragment fragment;
    public AddressPopupItemListener(HomeKeyCaseFragment fragment) { this.fragment = fragment; }
    @Override public void cheItem(int cheItme) {
        HomeKeyCaseFragment.getPopupView(fragment).dismiss();
        // Every item's flag is cleared first, so that after the next step exactly one community is
        // marked, even when the same item is picked again.
        for (int j = 0; j < HomeKeyCaseFragment.getLinkAndZhiList(fragment).size(); j++) {
            HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(j).setChe(false);
        }
        HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(cheItme).setChe(true);
        fragment.mTvAddressSelectTitle.setText(HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(cheItme).getName());
        if (HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(cheItme).getAccesscontrol() != null
                && !OperationService.isExecute) {
            HomeKeyCaseFragment.getHandler(fragment).postDelayed(HomeKeyCaseFragment.getExecuteRunnable(fragment), 1000);
        }
        ZkApp.setIsChelinkAndZhiData(HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(cheItme));
        ZkApp.setLinkAndZhiList(HomeKeyCaseFragment.getLinkAndZhiList(fragment), HomeKeyCaseFragment.getLinkAndZhiList(fragment).get(cheItme).getName());

        HashMap<String, Object> hashMapEvent = new HashMap<>();
        {
            hashMapEvent.put("tab_name", "zhixing");
        }
        EventTracker.getInstance().burialPoint(fragment.mContext, "app_change_community", hashMapEvent);
    }
}
