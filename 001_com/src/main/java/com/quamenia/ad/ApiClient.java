/*
 * Provides one shared Retrofit client over OkHttp and caches the service proxies it builds.
 * Requests use 30 s timeouts and a 100 MiB disk cache. They pass through a signature interceptor
 * and then a logging interceptor, and Gson and RxJava2 adapters decode the results. The static
 * addNetWork helpers do the subscription work on the IO scheduler and deliver results to the
 * observer on the Android main thread.
 */
package com.quamenia.ad;

import android.util.Log;

import com.syvevan.ZkApp;
import com.ihsanbal.logging.LoggingInterceptor;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String API_URL = BackendHost.of("https://api.backend.example");

    /**
     * Given in milliseconds: 30 * 1000 = 30,000 ms, or 30 seconds, used alike for the read, write
     * and connect timeouts.
     */
    public static final int DEFAULT_TIME_OUT = 30 * 1000;//超时时间

    private Retrofit retrofit;
    /**
     * Keyed by the service's fully qualified class name. A WeakHashMap holds keys weakly, so an
     * entry can drop out once its key string is no longer referenced elsewhere, and a later call
     * then builds a fresh proxy.
     */
    private Map<String, Object> serviceCache;

    /**
     * The doOnSubscribe hook here is empty, so this overload runs no pre-request action.
     */
    public static <T> void addNetWork(final Observable<T> observable, Observer<T> observer) {

        observable// 事件产生线程
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                // 消费线程
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(observer);


    }

    /**
     * Because doOnSubscribe sits downstream of subscribeOn, preRequest runs on the calling thread
     * when subscribe is called. Called from the main thread, it can therefore touch the UI, for
     * example to show a dialog.
     */
    public static <T> void addNetWork(final Observable<T> observable, final Consumer<io.reactivex.disposables.Disposable> preRequest, Observer<T> observer) {

        observable// 事件产生线程
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(preRequest)
                // 消费线程
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(observer);


    }


    public static ApiClient getInstance() {
        return ApiClientHolder.get();
    }


    /**
     * 根据传入的Class对象,返回一个请求接口的动态代理对象
     */
    @SuppressWarnings("unchecked")
    public <T> T buildService(Class<T> service) {
        // The map is created on the first call.
        if (serviceCache == null) {
            serviceCache = new WeakHashMap<>();
        }
        if (serviceCache.containsKey(service.getName())) {
            Object cache = serviceCache.get(service.getName());
            // A key that maps to null falls through, and a new proxy is built and stored over it.
            if (cache != null) {
                return (T) cache;
            }
        }
        T api = retrofit.create(service);
        serviceCache.put(service.getName(), api);
        return api;
    }


    /**
     * Private so that the holder is the only source of instances. It reads ZkApp's cache
     * directory, so the application instance must exist before the first getInstance().
     */
    private ApiClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("request");
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.HEADERS);//log打印级别，决定了log显示的详细程度
        httpLoggingInterceptor.setColorLevel(Level.INFO);//log颜色级别，决定了log在控制台显示的颜色
        // 1. 设置缓存文件夹
        File file = new File(ZkApp.getInstance().getCacheDir(), "http_cache");
        // 100 * 1024 * 1024 = 104,857,600 bytes is the cache's size limit.
        Cache cache = new Cache(file, 100 * 1024 * 1024);

        // 2. 初始化 OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        // 3. 添加缓存
        builder.cache(cache);
        // Interceptors run in the order added, so the logging interceptor sees whatever
        // SignatureInterceptor passes on.
        builder.addInterceptor(new SignatureInterceptor(ZkApp.getInstance()));
        builder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(com.ihsanbal.logging.Level.BASIC)
                .log(Log.INFO)
                .request("HttpApiBoss")
                .response("HttpApiBoss")
                .build());
        OkHttpClient client = builder.build();
        // 4. 添加 Retrofit 所需的 ConverterFactory 和 CallAdapterFactory
        retrofit = new Retrofit
                .Builder()
                .client(client)
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }


    /**
     * Holder idiom: INSTANCE is created when the JVM initializes this nested class, which happens
     * on the first get(). Class initialization ensures the client is built only once, even when
     * several threads call it.
     */
    public static class ApiClientHolder {

        private static final ApiClient INSTANCE = new ApiClient();

        private ApiClientHolder() {
        }


        public static ApiClient get() {
            return INSTANCE;
        }

    }
}
