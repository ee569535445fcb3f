package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.main.activity.QRCodeScanActivity;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.ui.activity.ScanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import standin.backend.Store;

/**
 * Claiming a key shared by QR code: the scanner reads the code from a picture, the result screen
 * shows the shared key and asks for it (a share not sent at once waits for its owner to agree); an
 * expired code offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimSharedKeyByQrTest {
    private Store.Account owner;
    private Key key;

    @Before
    public void setUp() {
        owner = account(newPhone());
        key = ownKey(owner, "Garden gate");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The owner's QR share record as the key-code screen makes it, and the code it draws. */
    private String sharedCode(String validEnd, boolean autoSend) {
        JsonObject record = new JsonObject();
        String id = String.valueOf(backend().store.nextId());
        record.addProperty("id", id);
        record.addProperty("key_id", key.getId());
        record.addProperty("key_name", "Garden gate");
        record.addProperty("lock_type", 0);
        JsonObject role = new JsonObject();
        role.addProperty("id", "resident");
        role.addProperty("name", "住户");
        record.add("role", role);
        record.addProperty("valid_end", validEnd);
        record.addProperty("auto_send", autoSend);
        record.add("user", owner.profile);
        record.addProperty("owner_id", String.valueOf(owner.id));
        ((JsonArray) backend().store.documents.computeIfAbsent("share_records", k -> new JsonArray())).add(record);
        return "http://www.keyshare.example/qr?record_id=" + id + "&valid_end=" + validEnd;
    }

    /** A picture of the code, picked from the gallery in the scanner. */
    private QRCodeScanActivity scanPicture(String code) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QRCodeEncoder.syncEncodeQRCode(code, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QRCodeScanActivity scanner = start(QRCodeScanActivity.class, new Intent());
        click(scanner, R.id.tv_title_right);
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scanner;
    }

    /** A new account, signed in, scans the owner's unexpired code and asks for the key on the result screen. */
    private Store.Account claim(boolean autoSend) throws Exception {
        Store.Account claimer = account(newPhone());
        login(claimer);
        QRCodeScanActivity scanner = scanPicture(sharedCode("2099-01-01 00:00:00", autoSend));
        ScanResultActivity result = next(scanner, ScanResultActivity.class);
        waitFor(() -> withText(result.getWindow().getDecorView(), "Garden gate") != null);
        click(result, R.id.tv_apply_for);
        waitFor(result::isFinishing);
        return claimer;
    }

    @Test
    public void aScannedShareIsClaimed() throws Exception {
        assertEquals(1, keysOf(claim(true)));
    }

    @Test
    public void aClaimOfAShareNotSentAtOnceReachesItsOwnerWhoAgrees() throws Exception {
        Store.Account claimer = claim(false);
        assertEquals(0, keysOf(claimer));

        login(owner);
        NotificationActivity notices = start(NotificationActivity.class, new Intent());
        waitFor(() -> shows(notices.getWindow().getDecorView(), "请求Garden gate钥匙"));
        click(notices, R.id.btn_agree);
        waitFor(() -> keysOf(claimer) == 1);
    }

    @Test
    public void anExpiredShareIsNotOffered() throws Exception {
        login(account(newPhone()));
        QRCodeScanActivity scanner = scanPicture(sharedCode("2000-01-01 00:00:00", true));
        waitFor(() -> dialogShows("已失效") || withText(scanner.getWindow().getDecorView(), "该二维码已失效") != null);
        for (Intent started = shadowOf(scanner).getNextStartedActivity(); started != null;
             started = shadowOf(scanner).getNextStartedActivity()) {
            assertNull("the expired key was offered", started.getComponent());
        }
    }
}
