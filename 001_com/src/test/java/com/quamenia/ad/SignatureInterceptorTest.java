package com.quamenia.ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignatureInterceptorTest {

    @Test
    public void signatureHeaderIsComputedFromTheRequestSent() throws Exception {
        String url = Backend.server().url() + "/1.0/account/is-available?b=2&a=1";
        String json = "{\"phone\":\"13900000001\"}";
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor(RuntimeEnvironment.getApplication()))
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                })
                .build();
        client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();

        // method + path, then the query sorted, then the body; MD5, first 16 hex digits
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("POST/1.0/account/is-available" + "a=1&b=2" + json).getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, md5));
        assertEquals("1|" + hex.substring(0, 16), sent.get().header("X-Signature"));
    }
}
