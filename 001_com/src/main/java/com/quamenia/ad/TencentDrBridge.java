/*
 * Lazy singleton that forwards sensor frames, sample batches, scale settings and eight double
 * parameters to static native methods in TencentDrJni, and reads back a double array. Each method
 * is a one-line pass-through. The bridge keeps no state of its own beyond the instance and
 * enforces no call order.
 */
package com.quamenia.ad;

import com.tencent.map.geolocation.walkBikeDr.dr.TencentDrJni;

public class TencentDrBridge {

    public static volatile TencentDrBridge instance;

    public static TencentDrBridge getInstance() {
        if (instance == null) {
            synchronized (TencentDrBridge.class) {
                if (instance == null) {
                    instance = new TencentDrBridge();
                }
            }
        }
        return instance;
    }

    public void submitSamples(double[][] samples, int size) {
        TencentDrJni.sr(samples, size);
    }

    public double[] fetchResult() {
        return TencentDrJni.gp();
    }

    public void stop() {
        TencentDrJni.s();
    }

    /**
     * Four groups, each a timestamp and three floats (acc, gyro, meg, and orientation as yaw,
     * pitch, roll), are passed through in the same order.
     */
    public void pushSensorFrame(long accTimestamp, float x_acc, float y_acc, float z_acc, long gyroTimestamp, float x_gyro,
                                float y_gyro, float z_gyro, long megTimestamp, float x_meg, float y_meg, float z_meg,
                                long orientationTimestamp, float yaw, float pitch, float roll) {
        TencentDrJni.a(accTimestamp, x_acc, y_acc, z_acc,
                gyroTimestamp, x_gyro, y_gyro, z_gyro,
                megTimestamp, x_meg, y_meg, z_meg,
                orientationTimestamp, yaw, pitch, roll);
    }

    public void setScale(int type, double scale) {
        TencentDrJni.ss(type, scale);
    }

    public void setGeoParams(double a, double b, double c, double d, double e, double f, double g, double h) {
        TencentDrJni.sg(a, b, c, d, e, f, g, h);
    }

    public void release() {
        TencentDrJni.e();
    }

}
