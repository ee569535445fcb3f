package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.ad.SpUtils;
import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.operationsuccess.OperationSuccessActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/**
 * After a lift ride: the success screen says so, the opening earns gold, the game rule is offered
 * and the community's nearby goods are listed, a tap opening the goods' page.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationSuccessTest {

    @Test
    public void theRideIsConfirmedWithGoldTheGameAndTheGoods() throws InterruptedException {
        Store.Account user = account(newPhone());
        login(user);
        // The login screens keep the phone here too.
        SpUtils.putStringForDefault("user_phone", user.phone);
        backend().store.documents.put("game_rule", JsonParser.parseString("{\"gamesMainTitle\":\"每日签到\","
                + "\"gamesSubTitle\":\"签到领金币\",\"gamesButtonContent\":\"去签到\",\"gamesContent\":\"sign\","
                + "\"gamesRule\":1,\"signStatus\":0}"));

        // The demo community with its market, and the link token the home tab got for it.
        ZkApp.setIsChelinkAndZhiData(new Gson().fromJson("{\"id\":\"1\",\"parentId\":\"100\","
                + "\"nearScsaas\":{\"appCode\":\"nearScsaas\"}}", LinkAndZhiCommunityBean.class));
        ZkApp.addCommunityTokenBeanList("1", "linktoken", "link");

        OperationSuccessActivty screen = start(OperationSuccessActivty.class, new Intent().putExtra("successType", 2));
        assertTrue(shows(screen.getWindow().getDecorView(), "乘梯成功"));
        waitFor(() -> shows(screen.getWindow().getDecorView(), "每日签到"));
        assertTrue(shows(screen.getWindow().getDecorView(), "去签到"));
        waitFor(() -> backend().store.documents.containsKey("gold_given")
                && ((JsonObject) backend().store.documents.get("gold_given")).has(user.phone));
        assertEquals(10, backend().store.documents.get("gold_given").getAsJsonObject().get(user.phone).getAsInt());

        waitFor(() -> shows(screen.getWindow().getDecorView(), "散养土鸡蛋 30枚"));
        assertTrue(shows(screen.getWindow().getDecorView(), "新鲜草莓 500g"));
        tap(screen, "散养土鸡蛋 30枚");
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("urlStr").contains("productId=p2&shopId=s1"));
    }
}
