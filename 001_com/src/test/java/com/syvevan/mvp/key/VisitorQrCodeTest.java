package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.qrcode.activity.QRCodeVisitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/** A visitor's QR code and password for a key case, for its floor, sent to the visitor's phone by SMS. */
@RunWith(RobolectricTestRunner.class)
public class VisitorQrCodeTest {

    @Test
    public void aVisitorGetsAPasswordBySms() throws InterruptedException {
        Store.Account resident = account(newPhone());
        login(resident);
        // The stand-in's demo key case of the community gate, as the key case list hands it on.
        JsonObject gate = backend().store.documents.get("user_key_cases").getAsJsonArray().get(0).getAsJsonObject().deepCopy();
        gate.addProperty("phone", resident.phone);
        UserKeyCaseBean keyCase = new Gson().fromJson(gate, UserKeyCaseBean.class);
        QRCodeVisitorActivity screen = start(QRCodeVisitorActivity.class, new Intent().putExtra("userKeyCaseBean", keyCase));
        assertEquals("1栋1单元3层", ((TextView) visible(screen.getWindow().getDecorView(), R.id.tv_floor_name)).getText().toString());
        TextView password = (TextView) visible(screen.getWindow().getDecorView(), R.id.tv_visitor_pwd);
        waitFor(() -> password.getText().toString().matches("\\d{6}"));
        String visitor = newPhone();
        type(screen, R.id.et_phone, visitor);
        click(screen, R.id.tv_send);
        waitFor(screen::isFinishing);
        String sms = backend().store.documents.get("visitor_sms").toString();
        assertTrue(sms.contains(visitor) && sms.contains(password.getText().toString()));
    }
}
