/*
 * Fetches an ad configuration with one background POST request and hands the outcome to a listener
 * held through a soft reference. A caller attaches the listener with attachListener first; it
 * cancels the task at once when the holder or its context is missing or the device is offline.
 * doRequest then runs on the worker thread, gathers device, network and location data into a
 * request model, sends it, and wraps the body of a 200 response in an AdConfig4. onPostExecute
 * passes that result to deliverResult, which turns null or s0() results into error code 2. The
 * Builder only carries values into the second constructor and into its own build.
 */
package com.quamenia.ad;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.beizi.ad.model.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 广告异步加载任务
 */
public class AdLoadTask extends AsyncTask {
    // 空配置常量
    private static final AdConfig4 EMPTY_RESULT = new AdConfig4(true);

    public static final String EMULATOR_KEY = FileNameUtils.a("emulator");

    private Date date;
    private String target;
    private int flags;
    private final Set<String> names;
    private final Bundle extras;
    private final Set<String> keywords;
    private boolean enabled;
    private String baseUrl;
    private int count;
    private boolean flag;
    /**
     * Soft reference so the task does not keep the listener alive. Every reader checks get() for
     * null, so once the listener is collected, errors and results are silently dropped and
     * doRequest returns null.
     */
    private SoftReference<AdRequest2> listenerRef;

    // 无参构造函数
    public AdLoadTask() {
        // No listener is set here, so attachListener must run before execute: notifyError and
        // doRequest call listenerRef.get() directly.
        names = new HashSet();
        extras = null;
        keywords = new HashSet();
    }

    /**
     * Sets up a POST connection with 5-second connect and read timeouts and output enabled, but
     * does not connect. This lets writeRequestBody still set headers and the streaming mode before
     * getOutputStream opens the connection.
     */
    private HttpURLConnection openConnection(URL url)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        return connection;
    }

    // 通知错误
    private void notifyError(int code) {
        AdRequest2 listener = listenerRef.get();
        if (listener != null) {
            listener.a(code);
        }
    }

    // 写入请求体
    private void writeRequestBody(HttpURLConnection connection, byte[] body)
            throws IOException {
        // All headers and the fixed-length mode are set before getOutputStream, because
        // HttpURLConnection rejects them once the connection is open.
        connection.setRequestProperty("User-Agent", AppHolder.getInstance().e);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        // The Cookie header is sent only when WebViewUtils.placeholder() returns non-empty text.
        String cookie = WebViewUtils.placeholder();
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }

        // For a 512-byte body the header reads 512 and the stream is fixed to 512 bytes, so the
        // whole array must be written, as the next lines do; writing a different count makes the
        // stream throw.
        connection.setRequestProperty("Connect-Length", Integer.toString(body.length));
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(body);
        outputStream.flush();
        outputStream.close();
    }

    // 附加监听器
    public void attachListener(AdRequest2 listener) {
        // The listener is stored before any check so that notifyError below can reach it.
        listenerRef = new SoftReference(listener);
        RecvAddHolder holder = listener.c();
        if (holder != null && holder.b() != null) {
            // When offline, code 2 is reported and the task is cancelled, so whatever
            // doInBackground returns is routed to onCancelled, which does not notify the listener
            // again.
            if (!OnlineChecker.getInstance(holder.b()
                    .getApplicationContext()).isOnline(holder.b())) {
                notifyError(2);
                cancel(true);
            }

        } else {
            // A missing holder or context reports code 0 rather than 2.
            notifyError(0);
            cancel(true);
        }
    }

    // 发送结果
    public void deliverResult(AdConfig4 result) {
        // Null (doRequest's answer when the listener or holder is missing) and any result whose
        // s0() is true both report code 2; only other results reach listener.a(result).
        if (result == null) {
            notifyError(2);
        } else if (result.s0()) {
            notifyError(2);
        } else {
            AdRequest2 listener = listenerRef.get();
            if (listener != null) {
                listener.a(result);
            }
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs doRequest on the AsyncTask worker thread; the params are ignored.
        return this.doRequest();
    }

    @TargetApi(11)
    public void deliverCancelled(AdConfig4 result) {
        super.onCancelled(result);
    }

    /**
     * For a cancelled task, AsyncTask calls this with doInBackground's result instead of
     * onPostExecute. The result is only forwarded to the base class, so the listener hears nothing
     * beyond what attachListener already reported.
     */
    @TargetApi(11)
    @Override
    public void onCancelled(Object result) {
        this.deliverCancelled((AdConfig4) result);
    }

    /**
     * Runs on the main thread after a run that was not cancelled.
     */
    @Override
    public void onPostExecute(Object result) {
        this.deliverResult((AdConfig4) result);
    }

    // 构造函数
    public AdLoadTask(Builder builder) {
        // Copies each builder value through Builder's static getters; listenerRef stays unset
        // until attachListener.
        date = Builder.getDate(builder);
        target = Builder.getTarget(builder);
        flags = Builder.getFlags(builder);
        // unmodifiableSet wraps the builder's own HashSets rather than copying them, so keywords
        // added to the builder later still show through these fields.
        names = Collections.unmodifiableSet(Builder.getKeywordSet(builder));
        extras = Builder.getExtras(builder);
        keywords = Collections.unmodifiableSet(Builder.getKeywordList(builder));
        enabled = Builder.isEnabled(builder);
        baseUrl = Builder.getBaseUrl(builder);
        count = Builder.getCount(builder);
        flag = Builder.isFlag(builder);
    }

    // 执行请求
    public AdConfig4 doRequest(Void... params) {
        // Returns null when the listener has been collected or its holder is null. Returns
        // EMPTY_RESULT when the server answers anything but 200 or any exception is thrown.
        // Otherwise returns an AdConfig4 built from the response body, the headers and holder.i().
        AdRequest2 listener = listenerRef.get();
        if (null != listener) {
            RecvAddHolder holder = listener.c();
            try {
                if (holder != null) {
                    //判断是正常广告还是预加载广告
                    boolean prefetch = holder.i() == com.beizi.ad.internal.k.PREFETCH;
                    AppHolder appHolder = AppHolder.getInstance();
                    DeviceInfoProvider provider = DeviceInfoProvider.getInstance();

                    // The device model is filled from DeviceInfoProvider getters, plus the Android
                    // platform constant and AppHolder.o(); its b field is set to an empty string.
                    ClientInfoModels.DeviceInfo device = (new ClientInfoModels.DeviceInfo.Builder()).a(provider.d())
                            .j(provider.e())
                            .l(provider.w())
                            .m(provider.x())
                            .n(provider.b())
                            .b("")
                            .c(provider.r())
                            .a(com.beizi.ad.model.f.e.PLATFORM_ANDROID)
                            .a(provider.n())
                            .d(provider.s())
                            .e(provider.t())
                            .f(provider.u())
                            .g(provider.g())
                            .h(provider.h())
                            .i(provider.v())
                            .k(provider.f())
                            .o(provider.k())
                            .a(provider.m())
                            .p(provider.p())
                            .q(provider.q())
                            .r(provider.o())
                            .s(provider.i())
                            .t(provider.j())
                            .u(provider.l())
                            .v(provider.c())
                            .a(AppHolder.getInstance().o())
                            .w(provider.D())
                            .x(provider.E())
                            .build();
                    LocationInfo2 location = LocationInfo2.getInstance();
                    // refreshLocation is called before the network type, ISP and coordinates are
                    // read from the same instance.
                    location.refreshLocation();
                    ClientInfoModels.NetworkInfo.Builder networkBuilder = new ClientInfoModels.NetworkInfo.Builder();
                    networkBuilder.a(location.getNetType());
                    networkBuilder.a(location.getIsp());
                    // Geo data is attached only when both longitude and latitude are non-empty;
                    // with either one missing, the network part carries type and ISP alone.
                    if (!TextUtils.isEmpty(location.longitude) && !TextUtils.isEmpty(location.latitude)) {
                        networkBuilder.a((new ClientInfoModels.GeoInfo.Builder()).b(location.latitude)
                                .a(location.longitude)
                                .c(location.coordType)
                                .a(location.time)
                                .build());
                    }

                    // The request type is REQ_WIFI_PRELOAD for prefetch holders and REQ_AD
                    // otherwise.
                    AdRequestModels.AdRequest.Builder requestBuilder
                            = (new AdRequestModels.AdRequest.Builder()).a(provider.z())
                            .a(com.beizi.ad.model.f.i.SRC_APP)
                            .c(provider.y())
                            .a(prefetch ? com.beizi.ad.model.f.g.REQ_WIFI_PRELOAD : com.beizi.ad.model.f.g.REQ_AD)
                            .a(SdkInfo.c())
                            .b(appHolder.d())
                            .a(device)
                            .a(networkBuilder.build())
                            .d(provider.C())
                            .b(provider.A())
                            .c(provider.B());
                    // Prefetch builds one slot per non-empty id from AppHolder.k(), all sharing
                    // holder.a(); for ids {"x", "", "y"} two slots are added. Normal requests
                    // carry a single slot from holder.c(), holder.a() and holder.k().
                    if (prefetch) {
                        Set ids = AppHolder.getInstance().k();
                        Iterator iterator = ids.iterator();

                        while (iterator.hasNext()) {
                            String id = (String) iterator.next();
                            if (!StringUtil.isEmpty(id)) {
                                requestBuilder.a((new AdRequestModels.AdSlot.Builder()).a(id)
                                        .c(holder.a())
                                        .build());
                            }
                        }
                    } else {
                        requestBuilder.a((new AdRequestModels.AdSlot.Builder()).a(holder.c())
                                .c(holder.a())
                                .b(holder.k())
                                .build());
                    }

                    // 构建广告请求
                    AdRequestModels.AdRequest request = requestBuilder.build();

                    // The request's toString() text goes through RequestCipher.encrypt with the
                    // value from Base64Strings2.decodeString(), then becomes bytes in the platform
                    // default charset.
                    byte[] body = RequestCipher.encrypt(Base64Strings2.decodeString(), request.toString())
                            .getBytes();
                    Logger2.logError("devlog", "sdkRequest:" + request.toString());
                    String url = AppHolder.getInstance().l();
                    Logger2.logError("devlog", "getRequestBaseUrl:" + url);
                    // The endpoint comes from AppHolder.l(); a malformed value lands in the
                    // MalformedURLException branch.
                    HttpURLConnection connection = this.openConnection(new URL(url));//请求

                    // 给connection写入数据（Body）
                    this.writeRequestBody(connection, body);

                    // 建立连接
                    connection.connect();

                    // 判断请求是否成功
                    if (this.isSuccessCode(
                            connection.getResponseCode())) {
                        // 获取响应长度
                        connection.getContentLength();

                        // 获取输入流
                        InputStream inputStream
                                = connection.getInputStream();

                        // 获取响应内容
                        String response = c_2.l.a(inputStream);

                        // 关闭输入流
                        inputStream.close();

                        // 构建广告配置
                        return new AdConfig4(
                                response,
                                connection.getHeaderFields(),
                                holder.i());
                    } else {
                        // A non-200 response is not read, so neither its body nor its headers
                        // reach the result.
                        return EMPTY_RESULT;
                    }
                } else {
                    // No holder gives null, which deliverResult reports as code 2.
                    return null;
                }
            } catch (MalformedURLException e) {
                // Every failure type maps to the same EMPTY_RESULT; only exceptions outside the
                // listed types print a stack trace.
                return EMPTY_RESULT;
            } catch (IOException e) {
                return EMPTY_RESULT;
            } catch (SecurityException e) {
                return EMPTY_RESULT;
            } catch (IllegalArgumentException e) {
                return EMPTY_RESULT;
            } catch (Exception e) {
                e.printStackTrace();
                return EMPTY_RESULT;
            }
        } else
            return null;
    }

    /**
     * Only exactly 200 counts; 201, 204 or any 3xx answer yields EMPTY_RESULT.
     */
    private boolean isSuccessCode(int code) {
        return code == 200;
    }

    /**
     * 广告请求生成器
     */
    public static final class Builder {
        private Date date;
        private String target;
        private int flags;
        private final HashSet<String> keywordSet;
        private final Bundle extraBundle;
        private final HashSet<String> keywordList;
        private boolean enabled;
        private String baseUrl;
        private int count;
        private boolean flag;

        // 构造函数
        public Builder() {
            // count and flags start at -1 and enabled at false; date, target and baseUrl start
            // null.
            keywordSet = new HashSet();
            extraBundle = new Bundle();
            keywordList = new HashSet();
            enabled = false;
            count = -1;
            flags = -1;
        }

        /**
         * These static getters let AdLoadTask(Builder) read the private fields; they return the
         * live objects, not copies.
         */
        public static Date getDate(Builder builder) {
            return builder.date;
        }

        public static String getTarget(Builder builder) {
            return builder.target;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        public static HashSet getKeywordSet(Builder builder) {
            return builder.keywordSet;
        }

        public static Bundle getExtras(Builder builder) {
            return builder.extraBundle;
        }

        public static HashSet getKeywordList(Builder builder) {
            return builder.keywordList;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static int getCount(Builder builder) {
            return builder.count;
        }

        public static boolean isFlag(Builder builder) {
            return builder.flag;
        }

        /**
         * Keywords go into keywordList, which becomes AdLoadTask's keywords set; duplicates
         * collapse because it is a HashSet.
         */
        public void addKeyword(String keyword) {
            keywordList.add(keyword);
        }

        /**
         * Builds AdRequestOptions from date, flags and keywordSet only, with false as the last
         * argument; keywordList, extras and the other fields do not reach it.
         */
        public AdRequestOptions build() {
            return new AdRequestOptions(date, flags, keywordSet, false);
        }
    }
}
