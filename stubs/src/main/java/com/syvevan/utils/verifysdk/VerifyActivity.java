// Stand-in for the captcha service's verification screen: no puzzle; it takes a solved ticket from the captcha part of the backend stand-in (setting backend.url) and hands it back as the captcha does.
package com.syvevan.utils.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VerifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Intent data = solve();
            main.post(() -> {
                if (data != null) setResult(RESULT_OK, data);
                finish();
            });
        }, "captcha-standin").start();
    }

    /** The result extras "ticket" and "randstr", or null when the captcha service gives none. */
    private static Intent solve() {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/standin/captcha/ticket").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            JSONObject res = new JSONObject(out.toString("UTF-8"));
            if (res.optInt("ret", -1) != 0) return null;
            return new Intent().putExtra("ticket", res.getString("ticket")).putExtra("randstr", res.getString("randstr"));
        } catch (Exception e) {
            Log.w("VerifyActivity", "captcha stand-in: " + e);
            return null;
        }
    }
}
