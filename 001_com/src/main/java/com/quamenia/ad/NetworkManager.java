/*
 * Holds one process-wide Retrofit instance built over an OkHttp client with read, write and
 * connect timeouts of 30000 ms, a disk response cache, an auth interceptor and a logging
 * interceptor. Callers get API interfaces through buildService, which creates each one from that
 * Retrofit instance and keeps it in a map keyed by interface name. The static addNetWork helpers
 * subscribe a request Observable on the io scheduler and deliver its results to the observer on
 * the Android main thread.
 */
package com.quamenia.ad;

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

public class NetworkManager {

    private Retrofit retrofit;
    //超时时间
    public static final int DEFAULT_TIME_OUT = 30000;
    /**
     * Created on the first buildService call; as a WeakHashMap it may drop an entry once its key
     * string is no longer strongly reachable, after which the service is created again.
     */
    private Map<String, Object> serviceCache;

    /**
     * The holder class is initialized only on first access, so the constructor, and its use of
     * ZkApp.getInstance(), runs on the first getInstance call.
     */
    public static NetworkManager getInstance() {
        return ClientHolder.get();
    }

    public static class ClientHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();

        private ClientHolder() {}

        public static NetworkManager get() {
            return INSTANCE;
        }
    }

    private NetworkManager() {
        // Created and configured, but not added to the client below
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("request");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        // The cache lives in an http_cache folder under the app cache directory and is capped at
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        File cacheDirectory = new File(ZkApp.getInstance().getCacheDir(), "http_cache");
        Cache cache = new Cache(cacheDirectory, 100 * 1024 * 1024);

        // 初始化 OKHttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .addInterceptor(new AuthInterceptor(ZkApp.getInstance()))
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(false)
                        .setLevel(com.ihsanbal.logging.Level.BASIC)
                        .log(4)
                        .request("HttpApiGame")
                        .response("HttpApiGame")
                        .build())
                .build();

        // 初始化 Retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BackendHost.of("https://home.vendor.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the stored proxy for this interface when one is present and non-null; otherwise asks
     * Retrofit for a new one and stores it, so repeated calls with the same interface normally
     * share one proxy.
     */
    public <T> T buildService(Class<T> service) {
        if (serviceCache == null) {
            serviceCache = new WeakHashMap<>();
        }
        if (serviceCache.containsKey(service.getName())) {
            Object cacheService = serviceCache.get(service.getName());
            if (cacheService != null) {
                return (T) cacheService;
            }
        }

        T api = retrofit.create(service);
        serviceCache.put(service.getName(), api);

        return api;
    }

    public static <T> void addNetWork(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same chain as the two-argument form, but the consumer receives the Disposable at
     * subscription, letting the caller dispose it to cancel the request.
     */
    public static <T> void addNetWork(Observable<T> observable, Consumer<Disposable> consumer, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(consumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
