/*
 * Loads a bitmap for one ImageLoader2 request, decoding off the caller's thread and delivering on
 * the main handler. load first asks the cache manager for a stored file and decodes it on the
 * thread pool. On a cache miss, ViewLoadTask downloads the file on the pool and decodes it in the
 * download callback. With a target view the decode is downsampled to that view's size; without one
 * the whole file is decoded. deliver then sets the bitmap on the view if it still exists and calls
 * the callback, but only when a bitmap was produced, so the callback hears nothing about failures.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Callers set imagePath, and optionally targetView and callback, before calling load. bitmap is
 * written on a pool thread and read later inside the runnable posted to the main handler.
 */
public class ImageLoader2 {
    public Bitmap bitmap;
    /**
     * Held weakly so a pending load does not keep the view alive. If the view is collected before
     * decoding, decodeForView receives null and yields no bitmap, so the callback is skipped as
     * well.
     */
    public WeakReference<ImageView> targetView;
    public String imagePath;
    public ImageCallback callback;

    /**
     * Runs on the executor for a cache miss and passes the same first argument, 2, to download
     * that load passes to getCachedFile.
     */
    public static class ViewLoadTask implements Runnable {
        public ImageLoader2 loader;

        public ViewLoadTask(ImageLoader2 loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            String path = loader.imagePath;
            ImageCacheManager.Holder.INSTANCE.download(2, path, new ImageLoadCallback() {
                @Override
                public void onSuccess(Object data) {
                    // A null download result skips decoding and delivers whatever bitmap the
                    // loader already holds, which is normally null.
                    File file = (File) data;
                    try {
                        if (file != null) {
                            if (loader.targetView != null) {
                                loader.bitmap = decodeForView(file.getAbsolutePath(), loader.targetView.get());
                            } else {
                                String absolutePath = file.getAbsolutePath();
                                Bitmap decodeFile = null;
                                try {
                                    decodeFile = BitmapFactory.decodeFile(absolutePath);
                                } catch (Exception e) {
                                }
                                loader.bitmap = decodeFile;
                            }
                        }
                        // deliver runs even when decoding produced nothing, but it forwards
                        // nothing without a bitmap.
                        deliver(loader);
                    } catch (Throwable th) {
                    }
                }

                @Override
                public void onProgressUpdate(long j, long j2) {
                }

                @Override
                public void onFailure() {
                    try {
                        deliver(loader);
                    } catch (Throwable th) {
                    }
                }
            });
        }
    }

    /**
     * Posting to the main handler is what lets setImageBitmap and the callback run on the UI
     * thread, whichever worker thread produced the bitmap.
     */
    public static void deliver(final ImageLoader2 loader) {
        AdUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success;
                    if (loader.bitmap != null) {
                        success = true;
                    } else {
                        success = false;
                    }
                    // The view is read again from the weak reference at delivery time, because it
                    // may have been collected while the load was running.
                    if (success && loader.targetView != null && loader.targetView.get() != null) {
                        loader.targetView.get().setImageBitmap(loader.bitmap);
                    }
                    if (success && loader.callback != null) {
                        loader.callback.onBitmapLoaded(loader.bitmap);
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * An empty path goes straight to deliver, which with no bitmap does nothing visible. Any throw
     * from the cache lookup or the executor is caught with no delivery at all.
     */
    public static void load(final ImageLoader2 loader) {
        try {
            if (TextUtils.isEmpty(loader.imagePath)) {
                deliver(loader);
                return;
            }
            // A cache hit avoids the download, but decoding still goes to the pool so the calling
            // thread never decodes.
            final File cacheFile = ImageCacheManager.Holder.INSTANCE.getCachedFile(2, loader.imagePath);
            if (cacheFile != null) {
                ThreadPools.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = cacheFile;
                        ImageLoader2 imageLoader2 = loader;
                        try {
                            if (file != null) {
                                if (imageLoader2.targetView != null) {
                                    imageLoader2.bitmap = decodeForView(file.getAbsolutePath(), imageLoader2.targetView.get());
                                } else {
                                    String absolutePath = file.getAbsolutePath();
                                    Bitmap decodeFile = null;
                                    try {
                                        decodeFile = BitmapFactory.decodeFile(absolutePath);
                                    } catch (Exception e) {
                                    }
                                    imageLoader2.bitmap = decodeFile;
                                }
                            }
                            deliver(imageLoader2);
                        } catch (Throwable th) {
                        }
                    }
                });
            } else {
                ThreadPools.getExecutor().execute(new ViewLoadTask(loader));
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The first decode reads only the bounds. Sampling applies only when both dimensions exceed
     * the request, and the factor comes from the width ratio alone. Example: a 2000x1500 file
     * requested at 480x800 gives wn = 4.17, rounded to 4, so it decodes at about 500x375. A
     * 2000x600 file with the same request is not sampled, because 600 is below 800. RGB_565 uses
     * half the memory of ARGB_8888 and drops alpha.
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth && height > reqHeight) {
            float wn = ((float) width) / ((float) reqWidth);
            inSampleSize = Math.max(Math.round(wn), Math.round(wn));
        }
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Each size step is used only when the previous one gave a value of 0 or less. The order is
     * the measured size (skipped for WRAP_CONTENT), then the layout param, then the max size, then
     * the screen size. MATCH_PARENT and WRAP_CONTENT are negative, so they fall through. Example:
     * a view not yet laid out, with width param 300, gets rw = 300.
     */
    public static Bitmap decodeForView(String path, ImageView imageView) {
        Bitmap decodeSampled;
        int rw;
        int rh;
        try {
            if (imageView == null || imageView.getContext() == null || imageView.getLayoutParams() == null) {
                decodeSampled = null;
            } else {
                DisplayMetrics wm = imageView.getContext().getResources().getDisplayMetrics();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    rw = 0;
                } else {
                    rw = imageView.getWidth();
                }
                if (rw <= 0) {
                    rw = params.width;
                }
                if (rw <= 0) {
                    // getMaxWidth and getMaxHeight exist from API 16; older releases read the
                    // private field through reflection instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        rw = imageView.getMaxWidth();
                    } else {
                        rw = getIntField(imageView, "mMaxWidth");
                    }
                }
                if (rw <= 0) {
                    rw = wm.widthPixels;
                }
                if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    rh = 0;
                } else {
                    rh = imageView.getHeight();
                }
                if (rh <= 0) {
                    rh = params.height;
                }
                if (rh <= 0) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        rh = imageView.getMaxHeight();
                    } else {
                        rh = getIntField(imageView, "mMaxHeight");
                    }
                }
                if (rh <= 0) {
                    rh = wm.heightPixels;
                }
                decodeSampled = decodeSampled(path, rw, rh);
            }
        } catch (Throwable th) {
            decodeSampled = null;
        }
        return decodeSampled;
    }

    /**
     * The field is always looked up on ImageView.class, whatever the target's runtime type. Values
     * outside 1 to Integer.MAX_VALUE - 1, and any reflection failure, return 0, which sends the
     * caller on to the screen size.
     */
    public static int getIntField(Object target, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ((Integer) field.get(target)).intValue();
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                return fieldValue;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
