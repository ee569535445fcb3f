// Stand-in for Glide's RequestBuilder: loads a model (resource id, file, Uri, URL, bitmap, bytes), transforms it and hands it to a target.
package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    /** The latest request per target; an older request that finishes late is dropped. */
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();

    private final Glide glide;
    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private final Fragment fragment;
    private Object model;
    private final List<RequestListener<TranscodeType>> listeners = new ArrayList<>();

    RequestBuilder(Glide glide, Context context, Class<TranscodeType> transcodeClass, Fragment fragment) {
        this.glide = glide;
        this.context = context;
        this.transcodeClass = transcodeClass;
        this.fragment = fragment;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String url) {
        return load((Object) url);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return load((Object) bitmap);
    }

    public RequestBuilder<TranscodeType> load(Drawable drawable) {
        return load((Object) drawable);
    }

    public RequestBuilder<TranscodeType> load(byte[] bytes) {
        return load((Object) bytes);
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        listeners.clear();
        return addListener(listener);
    }

    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public Target<TranscodeType> into(final ImageView view) {
        return into(new Target<TranscodeType>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(TranscodeType resource, Transition<? super TranscodeType> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource instanceof Drawable) {
                    view.setImageDrawable((Drawable) resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }
        }, view);
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        return into(target, target);
    }

    private <Y extends Target<TranscodeType>> Y into(final Y target, Object key) {
        final Object token = new Object();
        synchronized (CURRENT) {
            CURRENT.put(key, token);
        }
        target.onLoadStarted(drawable(placeholderId, placeholderDrawable));
        final Object requestModel = model;
        if (isLocal(requestModel) && Looper.myLooper() == Looper.getMainLooper()) {
            deliver(target, key, token, requestModel, loadQuietly(requestModel));
        } else {
            glide.executor.execute(() -> {
                final Object result = loadQuietly(requestModel);
                glide.mainHandler.post(() -> deliver(target, key, token, requestModel, result));
            });
        }
        return target;
    }

    public FutureTarget<TranscodeType> submit() {
        return submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public FutureTarget<TranscodeType> submit(int width, int height) {
        final Object requestModel = model;
        FutureRequest<TranscodeType> future = new FutureRequest<>(() -> {
            Object result = loadQuietly(requestModel);
            if (result instanceof GlideException) {
                throw (GlideException) result;
            }
            return transcodeClass.cast(result);
        });
        glide.executor.execute(future);
        return future;
    }

    private void deliver(Target<TranscodeType> target, Object key, Object token, Object requestModel, Object result) {
        synchronized (CURRENT) {
            if (CURRENT.get(key) != token) {
                return;
            }
            CURRENT.remove(key);
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()
                || fragment != null && !fragment.isAdded()) {
            return;
        }
        if (result instanceof GlideException) {
            boolean handled = false;
            for (RequestListener<TranscodeType> l : listeners) {
                handled |= l.onLoadFailed((GlideException) result, requestModel, target, true);
            }
            if (!handled) {
                Drawable error = drawable(errorId, errorDrawable);
                target.onLoadFailed(error != null ? error : drawable(placeholderId, placeholderDrawable));
            }
            return;
        }
        TranscodeType resource = transcodeClass.cast(result);
        boolean handled = false;
        DataSource source = isLocal(requestModel) ? DataSource.LOCAL : DataSource.REMOTE;
        for (RequestListener<TranscodeType> l : listeners) {
            handled |= l.onResourceReady(resource, requestModel, target, source, true);
        }
        if (!handled) {
            target.onResourceReady(resource, null);
        }
    }

    private Drawable drawable(int id, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        return id != 0 ? context.getDrawable(id) : null;
    }

    private static boolean isLocal(Object model) {
        return model instanceof Integer || model instanceof Drawable || model instanceof Bitmap;
    }

    /** Loads, transforms and converts the model; returns the resource or a GlideException. */
    private Object loadQuietly(Object requestModel) {
        try {
            return convert(transform(decode(requestModel)));
        } catch (GlideException e) {
            return e;
        } catch (Exception | OutOfMemoryError e) {
            return new GlideException("Failed to load " + requestModel, e);
        }
    }

    private Object decode(Object m) throws Exception {
        if (m == null || (m instanceof String && ((String) m).isEmpty())) {
            throw new GlideException("Received null model");
        }
        if (m instanceof Integer) {
            return context.getDrawable((Integer) m);
        }
        if (m instanceof Drawable || m instanceof Bitmap) {
            return m;
        }
        if (m instanceof byte[]) {
            return check(BitmapFactory.decodeByteArray((byte[]) m, 0, ((byte[]) m).length), m);
        }
        if (m instanceof File) {
            return decodeFile(((File) m).getAbsolutePath(), m);
        }
        if (m instanceof URL) {
            return download(m.toString());
        }
        if (m instanceof String) {
            String s = (String) m;
            if (s.startsWith("http://") || s.startsWith("https://")) {
                return download(s);
            }
            if (s.contains(":")) {
                return decode(Uri.parse(s));
            }
            return decodeFile(s, m);
        }
        if (m instanceof Uri) {
            Uri uri = (Uri) m;
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return download(uri.toString());
            }
            if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                return decodeFile(uri.getPath(), m);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return check(BitmapFactory.decodeStream(in), m);
            }
        }
        throw new GlideException("No loader for model " + m.getClass().getName());
    }

    private Object download(String url) throws Exception {
        Bitmap cached = skipMemoryCache ? null : glide.memoryCache.get(url);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new GlideException("Http request failed, status code: " + code);
            }
            byte[] bytes;
            try (InputStream in = conn.getInputStream()) {
                bytes = readAll(in);
            }
            if (transcodeClass == File.class) {
                File out = new File(context.getCacheDir(), "glide_" + Integer.toHexString(url.hashCode()));
                try (FileOutputStream os = new FileOutputStream(out)) {
                    os.write(bytes);
                }
                return out;
            }
            Bitmap bitmap = (Bitmap) check(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), url);
            if (!skipMemoryCache) {
                glide.memoryCache.put(url, bitmap);
            }
            return bitmap;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A file as Glide's file loader reads it: a missing one fails the load (the phone's decodeFile would create it). */
    private static Object decodeFile(String path, Object model) throws Exception {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        return check(BitmapFactory.decodeFile(path), model);
    }

    private static Object check(Bitmap bitmap, Object model) throws GlideException {
        if (bitmap == null) {
            throw new GlideException("Failed to decode " + model);
        }
        return bitmap;
    }

    private Object transform(Object resource) {
        boolean bitmapTransforms = false;
        for (Transformation<?> t : transformations) {
            bitmapTransforms |= t instanceof BitmapTransformation;
        }
        if (!bitmapTransforms || resource instanceof File) {
            return resource;
        }
        Bitmap bitmap = toBitmap(resource);
        if (bitmap == null) {
            return resource;
        }
        for (Transformation<?> t : transformations) {
            if (t instanceof BitmapTransformation) {
                bitmap = ((BitmapTransformation) t).transformBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return bitmap;
    }

    private Object convert(Object resource) throws GlideException {
        if (transcodeClass.isInstance(resource)) {
            return resource;
        }
        if (transcodeClass == Drawable.class && resource instanceof Bitmap) {
            return new BitmapDrawable(context.getResources(), (Bitmap) resource);
        }
        if (transcodeClass == Bitmap.class) {
            Bitmap bitmap = toBitmap(resource);
            if (bitmap != null) {
                return bitmap;
            }
        }
        throw new GlideException("Cannot turn " + resource.getClass().getSimpleName() + " into " + transcodeClass.getSimpleName());
    }

    private static Bitmap toBitmap(Object resource) {
        if (resource instanceof Bitmap) {
            return (Bitmap) resource;
        }
        if (resource instanceof BitmapDrawable) {
            return ((BitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof Drawable) {
            Drawable d = (Drawable) resource;
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            return bitmap;
        }
        return null;
    }

    private static final class FutureRequest<R> extends FutureTask<R> implements FutureTarget<R> {
        FutureRequest(Callable<R> callable) {
            super(callable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(R resource, Transition<? super R> transition) {
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}
