/*
 * Lets several socket requests for one URL share one lazily created HttpProxy. Each request
 * creates the proxy if needed and bumps a client counter under the object's lock, then streams
 * through the proxy. When the request ends, it decrements the counter and tears the proxy down at
 * zero. The next request after that builds a fresh proxy. Cache progress from the proxy goes to a
 * dispatcher that replays it on the main thread.
 */
package com.quamenia.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beizi.ad.internal.proxy.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProxyClient {
    private final String url;
    private final SourceInfo sourceInfo;
    private final CacheListener listener;
    /**
     * Number of proxyRequest calls in progress; the proxy stays alive while this is above zero.
     */
    private final AtomicInteger clientCount = new AtomicInteger(0);
    /**
     * Passed by reference to the dispatcher, which iterates it on the main thread; the
     * copy-on-write list lets that loop run without locking.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private volatile HttpProxy proxy;

    public ProxyClient(String url, SourceInfo sourceInfo) {
        this.url = Preconditions.requireNonNull(url);
        this.sourceInfo = Preconditions.requireNonNull(sourceInfo);
        this.listener = new ListenerDispatcher(url, listeners);
    }

    public void proxyRequest(HttpRequest httpRequest, Socket socket) throws ProxyCacheException, IOException {
        // Creating the proxy and counting the client in one locked block stops a concurrent
        // release from shutting down and nulling the proxy between the two steps.
        synchronized (this) {
            ensureProxy();
            clientCount.incrementAndGet();
        }
        try {
            // Read outside the lock; this request's own count keeps release from nulling the field
            // until its finally block runs.
            proxy.processRequest(httpRequest, socket);
        } finally {
            // Runs even when processRequest throws, so a failed request still frees its slot and
            // cannot keep the proxy alive forever.
            release();
        }
    }

    // The proxy is shut down once the last client has finished
    private synchronized void release() {
        int clients = clientCount.decrementAndGet();
        if (clients <= 0) {
            proxy.shutdown();
            proxy = null;
        }
    }

    private synchronized void ensureProxy() throws ProxyCacheException {
        proxy = proxy == null ? createProxy() : proxy;
    }

    private HttpProxy createProxy() throws ProxyCacheException {
        // Each new proxy gets a cache built from the URL and storage, and a source writing to the
        // file chosen for this URL.
        HttpProxy httpProxy = new HttpProxy(new FileCache(url, sourceInfo.sourceInfoStorage), new SourceStream(sourceInfo.generateCacheFile(url), sourceInfo.diskUsage));
        httpProxy.registerCacheListener(listener);
        return httpProxy;
    }

    // Forwards cache progress to the registered listeners on the main thread
    public static final class ListenerDispatcher extends Handler implements CacheListener {
        private final List<CacheListener> listeners;
        private final String url;

        public ListenerDispatcher(String url, List<CacheListener> listeners) {
            // Binding to the main looper makes handleMessage, and so every listener callback, run
            // on the UI thread whatever thread reported progress.
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            // The percentage travels in arg1 and the file in obj; the url argument is dropped, and
            // the dispatcher's own url is reported instead.
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = file;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            for (CacheListener cacheListener : listeners) {
                cacheListener.onCacheAvailable((File) msg.obj, url, msg.arg1);
            }
        }
    }
}
