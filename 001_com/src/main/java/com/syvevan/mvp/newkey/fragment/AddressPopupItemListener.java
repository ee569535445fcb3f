package com.syvevan.mvp.newkey.fragment;

import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.service.OperationService;
import com.quamenia.ad.EventTracker;

import java.util.HashMap;

/**
 * Handles a pick in the address popup. It closes the popup, marks only the chosen community, shows
 * its name, stores the choice in ZkApp and records a tracking event.
 */
public class AddressPopupItemListener implements ListViewPopup.OnItemChosenListener {
    public final HomeKeyCaseFragment f;
    public AddressPopupItemListener(HomeKeyCaseFragment f) { this.f = f; }
    @Override public void cheItem(int cheItme) {
        HomeKeyCaseFragment.getPopupView(f).dismiss();
        // Every flag is cleared before the chosen one is set, so exactly one item is marked.
        // cheItme must be a valid index into the list.
        for (int j = 0; j < HomeKeyCaseFragment.getLinkAndZhiList(f).size(); j++) {
            ((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(j)).setChe(false);
        }
        ((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(cheItme)).setChe(true);
        f.mTvAddressSelectTitle.setText(((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(cheItme)).getName());
        // When the chosen community has access control and execution is off, the flag is turned on
        // again after 1000 ms.
        if (((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(cheItme)).getAccesscontrol() != null
                && !OperationService.isExecute) {
            HomeKeyCaseFragment.getHandler(f).postDelayed(HomeKeyCaseFragment.getExecuteRunnable(f), 1000);
        }
        ZkApp.setIsChelinkAndZhiData((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(cheItme));
        ZkApp.setLinkAndZhiList(HomeKeyCaseFragment.getLinkAndZhiList(f), ((LinkAndZhiCommunityBean) HomeKeyCaseFragment.getLinkAndZhiList(f).get(cheItme)).getName());

        HashMap<String, Object> hashMapEvent = new HashMap<>();
        {
            hashMapEvent.put("tab_name", "zhixing");
        }
        EventTracker.getInstance().burialPoint(f.mContext, "app_change_community", hashMapEvent);
    }
}
