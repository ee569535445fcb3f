package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.ad.SpUtils;
import com.syvevan.mvp.operationsuccess.OperationSuccessActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/** After a lift ride: the success screen says so, the opening earns gold and the game rule is offered. */
@RunWith(RobolectricTestRunner.class)
public class OperationSuccessTest {

    @Test
    public void theRideIsConfirmedWithGoldAndTheGame() throws InterruptedException {
        Store.Account user = account(newPhone());
        login(user);
        // The login screens keep the phone here too.
        SpUtils.putStringForDefault("user_phone", user.phone);
        backend().store.documents.put("game_rule", JsonParser.parseString("{\"gamesMainTitle\":\"每日签到\","
                + "\"gamesSubTitle\":\"签到领金币\",\"gamesButtonContent\":\"去签到\",\"gamesContent\":\"sign\","
                + "\"gamesRule\":1,\"signStatus\":0}"));

        OperationSuccessActivty screen = start(OperationSuccessActivty.class, new Intent().putExtra("successType", 2));
        assertTrue(shows(screen.getWindow().getDecorView(), "乘梯成功"));
        waitFor(() -> shows(screen.getWindow().getDecorView(), "每日签到"));
        assertTrue(shows(screen.getWindow().getDecorView(), "去签到"));
        waitFor(() -> backend().store.documents.containsKey("gold_given")
                && ((JsonObject) backend().store.documents.get("gold_given")).has(user.phone));
        assertEquals(10, backend().store.documents.get("gold_given").getAsJsonObject().get(user.phone).getAsInt());
    }
}
