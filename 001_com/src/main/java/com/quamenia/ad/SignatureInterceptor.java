/*
 * OkHttp interceptor that adds device, login and community headers to each request and then signs
 * it. intercept builds the final request first and passes it to getSignature. getSignature hashes
 * the method, the path, the sorted query pieces and, for most content types, the body into an
 * X-Signature header.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.syvevan.ZkApp;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignatureInterceptor implements Interceptor {
    private Context mContext;

    public SignatureInterceptor(Context context) {
        mContext = context;
    }

    public static String getSignature(Request request) {
        StringBuilder sb = new StringBuilder();

        // The path part is the URL with ApiUrls.HOST removed and everything from the first '?'
        // dropped; for example, a GET to HOST + "/a/b?x=1" starts the string as "GET/a/b".
        String[] splitUrl = request.url().toString().replace(ApiUrls.HOST, "").split("[?]", 2);
        sb.append(request.method()).append(splitUrl[0]);

        String url = UrlUtils.TruncateUrlPage(request.url().toString());
        if (!TextUtils.isEmpty(url)) {
            // Pieces are sorted as whole strings, and those without '=' or with an empty value are
            // skipped. The rest are joined by '&' directly after the path: pieces "b=2", "a=1",
            // "c=" give "a=1&b=2".
            String[] kvs = url.split("[&]");
            Arrays.sort(kvs);
            for (String s : kvs) {
                if (!s.contains("=") || TextUtils.isEmpty(s.split("[=]", 2)[1])) continue;
                sb.append(s).append("&");
            }
            if (sb.toString().endsWith("&"))
                sb.delete(sb.length() - 1, sb.length());
        }

        RequestBody body = request.body();
        String content = null;
        if (body != null) {
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                content = mediaType.toString();
                // The type match is exact, so a form type with a charset parameter is still
                // hashed; if writing the body fails, whatever reached the buffer is used.
                if (!content.equals("application/x-www-form-urlencoded") && !content.equals("image/jpeg")) {
                    Buffer buffer = new Buffer();
                    try {
                        body.writeTo(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    sb.append(buffer.readUtf8());
                }
            }
        }

        // The signature is "1|" followed by the first 16 lowercase hex digits of the MD5.
        return "1|" + EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase().substring(0, 16);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String deviceID = SpUtils.getString("DeviceID", "LeKai_overall_SP");
        requestBuilder.addHeader("X-DeviceID", deviceID);
        if (ZkApp.isLogin()) {
            requestBuilder.addHeader("Authorization", "token " + ZkApp.sAccountToken);
            String communityId = SpUtils.getStringForDefault("CommunityID");
            if (!StringUtils2.isEmpty(communityId)) {
                boolean flag = false;
                // X-CommunityID is added only if no header of that name, in any letter case, is
                // already on the request.
                Headers headers = requestBuilder.build().headers();
                for (int i = 0, count = headers.size(); i < count; i++)
                    if ("X-CommunityID".equalsIgnoreCase(headers.name(i)))
                        flag = true;
                if (!flag)
                    requestBuilder.addHeader("X-CommunityID", communityId);
            }
        }
        // Signing comes last so that it covers the final URL and body; the headers themselves are
        // not part of the hash.
        requestBuilder.addHeader("X-Signature", getSignature(requestBuilder.build()));
        return chain.proceed(requestBuilder.build());
    }
}
