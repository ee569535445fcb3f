/*
 * Builds one shared Retrofit instance over an OkHttp client with timeouts, a disk cache, a signing
 * interceptor and request logging. A caller gets the singleton with getInstance and asks
 * buildService for an interface proxy such as ApiService. It then passes the proxy's Observable to
 * addNetWork, which runs the HTTP call on the IO scheduler and delivers results on the Android
 * main thread.
 */
package com.tencent.qcloud.tuikit.tuichat.network.retrofit.net;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.network.retrofit.iservice.ZXNetworkPort;
import com.ihsanbal.logging.LoggingInterceptor;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.quamenia.ad.SignatureInterceptor;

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

public class ApiIM {

    /**
     * Milliseconds, applied to read, write and connect alike, so 30000 gives 30 seconds each.
     */
    public static final int DEFAULT_TIME_OUT = 30000;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ApiIM uniqueInstance = null;
    private final Retrofit retrofit;
    /**
     * Maps interface class names to their proxies and is created lazily in buildService. A
     * WeakHashMap may drop an entry, in which case buildService simply creates the proxy again.
     */
    private Map<String, Object> iService;

    private ApiIM(Context mContext) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("request");
        logging.setPrintLevel(HttpLoggingInterceptor.Level.HEADERS);
        logging.setColorLevel(Level.INFO);

        File httpCacheDirectory = new File(mContext.getCacheDir(), "http_cache");

        //缓存文件夹
        int cacheSize = 100 * 1024 * 1024;  // 100 MB
        // The cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and lives in the app's
        // cache directory.
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // Application interceptors run in the order they are added. The signing interceptor
        // therefore changes each request before the logging interceptor prints it.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .addInterceptor(new SignatureInterceptor(mContext))
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(ZXNetworkPort.isDebug) // 用来控制是否输出日志
                        .setLevel(com.ihsanbal.logging.Level.BASIC) // 日志等级
                        .log(4)
                        .request("HttpApiIM") // 日志 Tag
                        .response("HttpApiIM") // 日志 Tag
                        .build())
                .build();

        // Gson turns response bodies into the BaseBean types, and the RxJava2 adapter is what lets
        // ApiService methods return Observables.
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ZXNetworkPort.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();


    }

    /**
     * Only the first caller's Context is used. Every later call returns the instance built from it
     * and ignores its argument.
     */
    public static ApiIM getInstance(Activity context) {
        if (uniqueInstance == null) {
            synchronized (ApiIM.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ApiIM(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Looks up a cached proxy by class name, and otherwise asks Retrofit to create one and stores
     * it under that name.
     */
    public <T> T buildService(Class<T> clz){
        if(iService == null){
            iService = new WeakHashMap<>();
        }
        Object o;
        if(iService.containsKey(clz.getName())){
            o = iService.get(clz.getName());
            // A null value falls through to creating a new proxy, so this method never returns
            // null.
            if(o != null){
                return (T) o;
            }
        }
        o = retrofit.create(clz);
        iService.put(clz.getName(),o);
        return (T) o;
    }

    /**
     * subscribeOn moves the blocking HTTP call to an IO thread, and observeOn moves onNext,
     * onError and onComplete to the main thread so the observer can touch UI.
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
     * Same pipeline, but the caller's consumer receives the Disposable when subscription starts,
     * so the caller can keep it and cancel the request later.
     */
    public static <T> void addNetWork(Observable<T> observable, Consumer<Disposable> consumer, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(consumer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
