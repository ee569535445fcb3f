package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.qrcode.activity.QRCodeVisitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/** A visitor's QR code and password for a key case, sent to the visitor's phone by SMS. */
@RunWith(RobolectricTestRunner.class)
public class VisitorQrCodeTest {

    @Test
    public void aVisitorGetsAPasswordBySms() throws InterruptedException {
        Store.Account resident = account(newPhone());
        login(resident);
        UserKeyCaseBean keyCase = new Gson().fromJson("{\"id\":\"kc9\",\"name\":\"Building 9\",\"phone\":\""
                + resident.phone + "\",\"is_case\":true,\"key_type\":\"access\",\"key_range\":1,\"number\":1,\"user_type\":1,"
                + "\"start_time\":\"2024-01-01 00:00:00\",\"end_time\":\"2099-01-01 00:00:00\",\"user_floor\":{},"
                + "\"keys\":[{\"id\":\"k9\",\"name\":\"Gate\",\"key_type\":\"access\",\"status\":\"VALID\","
                + "\"key_info_dict\":{\"id\":\"d9\",\"name\":\"Gate\",\"mac_address\":\"C47F51009191\",\"pattern\":\"ISE02\","
                + "\"cipher_id\":\"01\",\"unit_id\":\"\"}}]}", UserKeyCaseBean.class);
        QRCodeVisitorActivity screen = start(QRCodeVisitorActivity.class, new Intent().putExtra("userKeyCaseBean", keyCase));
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
