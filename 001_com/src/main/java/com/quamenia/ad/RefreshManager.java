package com.quamenia.ad;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Loads the user's communities and keeps the chosen one: its access-control community id is the
 * "CommunityID" the key screens load keys for, and every change of choice reloads the key lists
 * (KeyListChangeEvent).
 */
public class RefreshManager {
    private static RefreshManager instance;

    private RefreshManager() {
        EventBus.getDefault().register(this);
    }

    public static synchronized RefreshManager getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    /** Fetches the communities; the one chosen before stays chosen, else the first. */
    public void startRefresh() {
        OkGo.<String>post(ApiUrls.POST_ALL_COMMUNITY).upJson("{}").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() != 200) {
                    return;
                }
                JsonElement data = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                List<LinkAndZhiCommunityBean> list = data == null || data.isJsonNull() ? null
                        : new Gson().<List<LinkAndZhiCommunityBean>>fromJson(data,
                        new TypeToken<List<LinkAndZhiCommunityBean>>() {
                        }.getType());
                LinkAndZhiCommunityBean chosen = null;
                LinkAndZhiCommunityBean before = ZkApp.getIsChelinkAndZhiData();
                if (list != null) {
                    for (LinkAndZhiCommunityBean community : list) {
                        community.setChe(before != null && community.getId().equals(before.getId()));
                        if (community.isChe()) {
                            chosen = community;
                        }
                    }
                    if (chosen == null && !list.isEmpty()) {
                        chosen = list.get(0);
                        chosen.setChe(true);
                    }
                }
                ZkApp.setIsChelinkAndZhiData(chosen);
                ZkApp.setLinkAndZhiList(list, chosen == null ? "" : chosen.getName());
            }
        });
    }

    /** The chosen community changed (or was set again): its keys are loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityChosen(CommunityNameEvent event) {
        LinkAndZhiCommunityBean chosen = ZkApp.getIsChelinkAndZhiData();
        String communityId = chosen == null || chosen.getAccesscontrol() == null ? ""
                : chosen.getAccesscontrol().getZhiCommunityId();
        SpUtils.putStringForDefault("CommunityID", communityId == null ? "" : communityId);
        EventBus.getDefault().post(new KeyListChangeEvent(!StringUtils2.isEmpty(communityId)));
    }
}
