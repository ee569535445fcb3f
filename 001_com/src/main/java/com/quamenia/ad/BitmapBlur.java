/*
 * Blurs a bitmap in a runnable posted through ThreadRunner.runOnThreadPool and reports the outcome
 * to a BlurCallback from inside that runnable. On API 17 and above, a RenderScript blur intrinsic
 * with radius 20 writes into a new ARGB_8888 bitmap of the same size. Below API 17, or on any
 * Throwable before delivery, the callback receives null. The RenderScript objects are destroyed in
 * finally whether or not the blur succeeded.
 */
package com.quamenia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    public static void blurBitmap(final Context context, final Bitmap target, final BlurCallback cb) {
        ThreadRunner.runOnThreadPool(new Runnable() {
            public void run() {
                RenderScript rs = null;
                ScriptIntrinsicBlur blurScript = null;
                Allocation input = null;
                Allocation output = null;
                // This flag stops a second callback. If cb.onResult itself throws, the catch sees
                // delivered as true and does not report null again.
                boolean delivered = false;
                try {
                    // ScriptIntrinsicBlur needs API 17 (JELLY_BEAN_MR1), which is why older
                    // devices get null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Bitmap outBitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
                        rs = RenderScript.create(context);
                        //Create an Intrinsic Blur Script using the Renderscript
                        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
                        input = Allocation.createFromBitmap(rs, target);
                        output = Allocation.createFromBitmap(rs, outBitmap);
                        // The intrinsic accepts radii above 0 and up to 25, so 20 sits inside that
                        // range.
                        blurScript.setRadius(20.0f);
                        //Perform the Renderscript
                        blurScript.setInput(input);
                        // forEach blurs the input allocation into the output allocation, and
                        // copyTo then moves those pixels into outBitmap.
                        blurScript.forEach(output);
                        //Copy the final bitmap created by the out Allocation to the outBitmap
                        output.copyTo(outBitmap);
                        delivered = true;
                        cb.onResult(outBitmap);
                    } else {
                        delivered = true;
                        cb.onResult((Bitmap) null);
                    }
                } catch (Throwable e) {
                    // Any failure before a result is delivered, including out-of-memory, reports
                    // null to the callback.
                    if (!delivered) {
                        // Reached for failures such as out-of-memory in createBitmap, so the
                        // callback still runs once.
                        cb.onResult((Bitmap) null);
                    }
                } finally {
                    // Errors from cleanup are only logged, so they never reach the callback or the
                    // pool thread.
                    try {
                        if (rs != null) {
                            rs.destroy();
                        }
                        if (input != null) {
                            input.destroy();
                        }
                        if (output != null) {
                            output.destroy();
                        }
                        if (blurScript != null) {
                            blurScript.destroy();
                        }
                    } catch (Exception e) {
                        AdLogger.error("OctopusAd", "An Exception Caught", e);
                    }
                }
            }
        });
    }

    /**
     * Called once per run of the posted task, with either the blurred copy or null. The target
     * bitmap itself is not modified.
     */
    public interface BlurCallback {
        void onResult(Bitmap bitmap);
    }
}
