/*
 * Classifies lock model strings with exact-match checks against fixed model lists; one model can
 * fall in several groups, e.g. ISD160 is all-in, gateway, temporary-password and
 * electronic-reverse at once.
 */
package com.quamenia.ad;

/**
 * 锁类型工具类
 *
 */
public class LockModels {

    /**
     * 支持“全部在锁”功能的锁型号：ISD030、ISD130、ISD040、ISD140、ISD050、ISD150、ISD060、ISD160
     */
    public static boolean isAllInLock(String model) {
        // equals is called on the constant, so a null model returns false here and in the other
        // list checks.
        return "ISD030".equals(model)
                || "ISD130".equals(model) || "ISD040".equals(model) || "ISD140".equals(model)
                || "ISD050".equals(model) || "ISD150".equals(model)
                || "ISD060".equals(model) || "ISD160".equals(model);
    }

    /**
     * 网关锁型号：ISD040、ISD140、ISD060、ISD160
     */
    public static boolean isGatewayLock(String model) {
        return "ISD040".equals(model)
                || "ISD140".equals(model)
                || "ISD060".equals(model)
                || "ISD160".equals(model);
    }

    /**
     * 临时密码锁型号：ISD050、ISD150、ISD060、ISD160
     */
    public static boolean isTempPasswordLock(String model) {
        return "ISD050".equals(model)
                || "ISD150".equals(model)
                || "ISD060".equals(model)
                || "ISD160".equals(model);
    }

    /**
     * 型号以 ISD50 开头的锁
     */
    public static boolean isNewNonAllControlledLock(String model) {
        // Prefix test on ISD50, not ISD050: ISD5012 matches but ISD050 does not. A null model
        // throws NullPointerException.
        return model.startsWith("ISD50");
    }

    /**
     * 电子反锁型号：ISD130、ISD140、ISD150、ISD160
     */
    public static boolean isElectronicReverseLock(String model) {
        return "ISD130".equals(model)
                || "ISD140".equals(model)
                || "ISD150".equals(model)
                || "ISD160".equals(model);
    }
}
