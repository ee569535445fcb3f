// Stand-in for the Tencent location SDK's native dead-reckoning engine: it takes the samples and computes no position.
package com.tencent.map.geolocation.walkBikeDr.dr;

public class TencentDrJni {

    private TencentDrJni() {
    }

    public static void sr(double[][] samples, int size) {
    }

    public static double[] gp() {
        return new double[0];
    }

    public static void s() {
    }

    public static void a(long accTimestamp, float xAcc, float yAcc, float zAcc, long gyroTimestamp, float xGyro,
                         float yGyro, float zGyro, long megTimestamp, float xMeg, float yMeg, float zMeg,
                         long orientationTimestamp, float yaw, float pitch, float roll) {
    }

    public static void ss(int type, double scale) {
    }

    public static void sg(double a, double b, double c, double d, double e, double f, double g, double h) {
    }

    public static void e() {
    }
}
