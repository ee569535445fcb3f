/*
 * Maps ad-source names to a fixed set of platform constants, each of which carries a display
 * label. Callers pass an external source name to fromName, which normalizes its case and picks the
 * matching constant, falling back to UNKNOWN. getName then returns the label of that constant.
 */
package com.quamenia.advert;

import java.util.Locale;

public enum Platform {
    UNKNOWN("未知"),
    ZX("示例"),
    CSJ("穿山甲"),      //穿山甲
    YLH("优量汇"),      //优量汇
    BD("百度"),      //百度
    KS("快手"),      //快手
    BZ("倍孜"),      //倍孜
    ZY("章鱼"),      //章鱼
    MS("美数"),      //美数
    DM("多盟"),      //多盟
    MM("脉盟"),      //脉盟
    TK("塔酷"),      //塔酷
    SM("sigmob"),      //sigmob
    HW("惊鸿动能"),      //惊鸿动能
    AG("数字悦动"),      //数字悦动
    FS("飞梭"),      //飞梭
    LY("掌上乐游"),      //掌上乐游
    KY("快友"),      //快友
    JM("京媒");       //京媒

    /**
     * Label given in each constant's declaration and returned unchanged by getName; the short
     * constant name is the identifier.
     */
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching ignores case because the input is upper-cased with Locale.ROOT, so the result does
     * not depend on the device language; for example "quamenia" becomes "QUAMENIA" and returns ZX.
     * Every constant except UNKNOWN has exactly one key here. Any other string returns UNKNOWN,
     * and a null name throws NullPointerException.
     */
    public static Platform fromName(String name) {
        switch (name.toUpperCase(Locale.ROOT)) {
            case "MILAVEX":
                return AG;
            case "QUAMENIA":
                return ZX;
            case "CHUANSHANJIA":
                return CSJ;
            case "YOULIANGHUI":
                return YLH;
            case "BAIQINGTENG":
                return BD;
            case "KUAISHOU":
                return KS;
            case "BEIZI":
                return BZ;
            case "MEISHU":
                return MS;
            case "DUOMENG":
                return DM;
            case "MAIMENG":
                return MM;
            case "TAKU":
                return TK;
            case "SIGMOB":
                return SM;
            case "JINGHONG":
                return HW;
            case "ZHANGYU":
                return ZY;
            case "FISSION":
                return FS;
            case "PELVAVIK":
                return LY;
            case "JALNOTRA":
                return KY;
            case "JINGMEI":
                return JM;
            default:
                return UNKNOWN;
        }
    }
}
