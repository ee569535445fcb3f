package com.syvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syvevan.entity.Key;
import com.syvevan.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZkAppTest {

    /** A new start: the statics are gone, the app is created again over the same storage. */
    private static void restart() {
        ZkApp.sUserId = null;
        ZkApp.sUser = null;
        ZkApp.sAccountToken = null;
        ZkApp.sSuperUserToken = null;
        ZkApp.sExpiresIn = 0;
        ((ZkApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void accountIsKeptAcrossStartsUntilLogout() {
        restart();
        assertFalse(ZkApp.isLogin());

        ZkApp.updateAccountInfo(new User("42", "Ann", "", "13800000000", true, false, true), "tok", "super", 12345L);
        assertEquals("42", ZkApp.sUserId);
        restart();
        assertTrue(ZkApp.isLogin());
        assertEquals("42", ZkApp.sUserId);
        assertEquals("13800000000", ZkApp.sUserPhone);
        assertEquals("super", ZkApp.sSuperUserToken);
        assertEquals(12345L, ZkApp.sExpiresIn);

        ZkApp.clearAccountInfo();
        restart();
        assertFalse(ZkApp.isLogin());
    }

    @Test
    public void keyCacheStoresKeysWithTheirLockAndSecrets() {
        Key key = new Gson().fromJson("{\"id\":\"k1\",\"name\":\"Gate\",\"version\":3,\"status\":0,"
                + "\"lock\":{\"id\":\"l1\",\"type\":0,\"model\":\"ISL01\",\"mac_address\":\"AA:BB\",\"corp\":{\"id\":\"c9\"}},"
                + "\"core\":{\"user_pwd\":\"123456\",\"aes_key\":\"00ff\"},"
                + "\"config\":{\"rssi\":{\"safe\":-70},\"ec\":{\"floors\":[{\"name\":\"5F\",\"numbers\":5}]}}}", Key.class);
        ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
        ZkApp.getDaoInstant().getKeyDao().detachAll();

        List<Key> keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
        assertEquals(1, keys.size());
        Key read = keys.get(0);
        assertEquals("Gate", read.getName());
        assertEquals(3, read.getVersion());
        assertEquals("AA:BB", read.getLock().getMacAddress());
        assertEquals("c9", read.getLock().getCorp().getId());
        assertEquals("123456", read.getCore().getUserPwd());
        assertEquals(-70, read.getConfig().getRssi().getSafe());
        assertEquals(5, read.getConfig().getEc().getFloors().get(0).getNumbers());

        ZkApp.getDaoInstant().getKeyDao().deleteByKey("k1");
        assertEquals(0, ZkApp.getDaoInstant().getKeyDao().loadAll().size());
    }
}
