package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.ui.activity.NotificationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void aKeyRequestIsAgreedTo() {
        Store.Account bob = MineBackend.store().createAccount("13900000007");
        bob.profile.addProperty("screen_name", "Bob");
        Store.Account account = MineBackend.signIn();
        // The user holds a key of the east gate; Bob asked for one (as the key screens store a request).
        JsonArray keys = MineBackend.store().documents.containsKey("keys")
                ? MineBackend.store().documents.get("keys").getAsJsonArray() : new JsonArray();
        keys.add(JsonParser.parseString("{\"id\":\"gate-" + account.id + "\",\"name\":\"东门\",\"owner_id\":\"" + account.id
                + "\",\"lock\":{\"id\":\"lock-" + account.id + "\"}}"));
        MineBackend.store().documents.put("keys", keys);
        JsonObject request = JsonParser.parseString("{\"id\":\"q-" + account.id + "\",\"source\":\"scan\",\"lock_id\":\"lock-"
                + account.id + "\",\"note\":{\"remark\":\"我是楼上邻居\"},\"status\":\"pending\"}").getAsJsonObject();
        request.add("user", bob.profile);
        JsonArray requests = MineBackend.store().documents.containsKey("share_requests")
                ? MineBackend.store().documents.get("share_requests").getAsJsonArray() : new JsonArray();
        requests.add(request);
        MineBackend.store().documents.put("share_requests", requests);

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        MineBackend.waitFor("the request", () -> MineBackend.shows(activity, "请求东门钥匙")
                && MineBackend.shows(activity, "Bob") && MineBackend.shows(activity, "我是楼上邻居"));

        MineBackend.tap(activity.findViewById(R.id.btn_agree));
        MineBackend.waitFor("the answer", () -> MineBackend.shows(activity, "已同意"));
        assertEquals("agreed", request.get("status").getAsString());
        boolean bobHasKey = false;
        for (JsonElement key : MineBackend.store().documents.get("keys").getAsJsonArray()) {
            bobHasKey |= String.valueOf(bob.id).equals(key.getAsJsonObject().get("owner_id").getAsString())
                    && ("lock-" + account.id).equals(key.getAsJsonObject().getAsJsonObject("lock").get("id").getAsString());
        }
        assertTrue(bobHasKey);
    }
}
