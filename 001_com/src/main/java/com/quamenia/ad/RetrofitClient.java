/*
 * Builds one shared Retrofit instance over OkHttp and hands out API service proxies from it,
 * cached by interface name. The singleton is created on first getInstance through the holder
 * class, and its constructor reads the app instance's cache directory, so that app must already
 * exist. The static addNetWork helpers subscribe an Rx Observable on the io scheduler and deliver
 * results on the Android main thread.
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

public class RetrofitClient {

    /**
     * Assigned once in the private constructor; buildService relies on it being set.
     */
    private Retrofit retrofit;
    public static final int DEFAULT_TIME_OUT = 30000;
    /**
     * Created lazily on the first buildService call and keyed by the interface's fully qualified
     * name.
     */
    private Map<String, Object> serviceCache;

    /**
     * The JVM initialises this nested class, and therefore INSTANCE, only on first access and only
     * once, even across threads.
     */
    public static class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();

        private SingletonHolder() {
        }

        public static RetrofitClient getInstance() {
            return INSTANCE;
        }
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The doOnSubscribe consumer here does nothing, so callers of this overload can reach the
     * Disposable only through the observer's own onSubscribe.
     */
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
     * This overload lets the caller capture the Disposable when subscription starts, for example
     * to cancel the request later.
     */
    public static <T> void addNetWork(Observable<T> observable, Consumer<Disposable> disposableConsumer, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(disposableConsumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A map entry whose value is null falls through to create a new proxy, which then replaces
     * that entry.
     */
    public <T> T buildService(Class<T> service) {
        if (serviceCache == null) {
            serviceCache = new WeakHashMap<>();
        }
        if (serviceCache.containsKey(service.getName())) {
            T serviceInstance = (T) serviceCache.get(service.getName());
            if (serviceInstance != null) {
                return serviceInstance;
            }
        }
        T serviceInstance = retrofit.create(service);
        serviceCache.put(service.getName(), serviceInstance);
        return serviceInstance;
    }

    private RetrofitClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("request");
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setColorLevel(Level.INFO);
        // The response cache lives in an "http_cache" folder under the app cache directory, capped
        // at 100 MB.
        File cacheFile = new File(ZkApp.getInstance().getCacheDir(), "http_cache");

        // 100 MB
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

        // This interceptor is configured with loggable(false) at BASIC level and uses "HttpApiZhi"
        // for both request and response tags.
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(com.ihsanbal.logging.Level.BASIC)
                .log(4)
                .request("HttpApiZhi")
                .response("HttpApiZhi")
                .build();

        // Read, write and connect each time out after 30000 ms (30 s). OkHttp runs application
        // interceptors in the order added, so signing runs first, then auth, then logging.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .addInterceptor(new SignatureInterceptor(ZkApp.getInstance()))
                .addInterceptor(new AuthInterceptor(ZkApp.getInstance()))
                .addInterceptor(loggingInterceptor)
                .build();

        // The Gson converter maps response bodies to beans, and the RxJava2 adapter lets service
        // methods return the Observables that addNetWork expects.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BackendHost.of("https://api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
