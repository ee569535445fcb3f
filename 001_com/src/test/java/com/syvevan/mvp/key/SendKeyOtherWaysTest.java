package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quamenia.ad.UrlUtils;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.activity.SendVisitorKeyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import standin.backend.Store;

/** The other ways of handing out a key: a QR share code, a temporary password, a visitor key by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SendKeyOtherWaysTest {
    private Store.Account owner;
    private Key key;

    @Before
    public void setUp() {
        owner = account(newPhone());
        login(owner);
        key = ownKey(owner, "Back door");
    }

    @Test
    public void aQrShareCodeNamesTheSharedKey() throws InterruptedException {
        SendTypeActivity menu = start(SendTypeActivity.class, new Intent().putExtra("key", key));
        click(menu, R.id.ll_code);
        SendKeyActivity wizard = next(menu, SendKeyActivity.class);
        click(wizard, R.id.tv_key_role);
        RoleActivity roles = next(wizard, RoleActivity.class);
        waitFor(() -> withText(roles.getWindow().getDecorView(), "住户") != null);
        tap(roles, "住户");
        click(wizard, R.id.tv_create_code);
        waitFor(() -> {
            ImageView code = (ImageView) visible(wizard.getWindow().getDecorView(), R.id.iv_qr_code);
            return code != null && code.getDrawable() instanceof BitmapDrawable;
        });
        ImageView code = (ImageView) visible(wizard.getWindow().getDecorView(), R.id.iv_qr_code);
        String content = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap());
        String recordId = UrlUtils.URLRequest(content).get("record_id");
        JsonObject record = null;
        for (JsonElement e : backend().store.documents.get("share_records").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(recordId)) record = e.getAsJsonObject();
        }
        assertEquals(key.getId(), record.get("key_id").getAsString());
    }

    @Test
    public void aTemporaryPasswordIsShown() throws InterruptedException {
        // Locks of this model give one-day passwords.
        key = ownKey(owner, "Side door", "ISD050");
        SendTypeActivity menu = start(SendTypeActivity.class, new Intent().putExtra("key", key));
        // A person taps the box's word.
        Finger.touchMiddle(withText(menu.findViewById(R.id.ll_temp_pwd), "临时密码"));
        waitFor(() -> dialogShowsDigits());
    }

    private static boolean dialogShowsDigits() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && digits(dialog.getWindow().getDecorView());
    }

    private static boolean digits(android.view.View root) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().matches(".*\\d{8}.*")) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (digits(((android.view.ViewGroup) root).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void aVisitorKeyGoesOutBySms() throws InterruptedException {
        String visitor = newPhone();
        SendVisitorKeyActivity screen = start(SendVisitorKeyActivity.class, new Intent()
                .putExtra("key_id", key.getLock().getId()).putExtra("qr_code_string", "code"));
        type(screen, R.id.et_phone_number, visitor);
        click(screen, R.id.btn_send_key);
        waitFor(screen::isFinishing);
        JsonElement sms = backend().store.documents.get("visitor_sms");
        assertTrue(sms.toString().contains(visitor));
    }
}
