/*
 * Holds the string keys and codes used to report ad bidding results: keys for the win price,
 * network id, highest losing price and loss reason, plus each network's id and the loss-reason
 * codes.
 */
package com.quamenia.ad;

public class AdConstants{
    /**
     * 胜出价格
     */
    public static final String KEY_WIN_PRICE = "winPrice";
    /**
     * Adn的id
     */
    public static final String KEY_ADN_ID = "adnId";
    /**
     * 本Adn输给对手的那个价格
     */
    public static final String KEY_HIGHEST_LOSS_PRICE = "highestLossPrice";

    /**
     * 竞败原因
     */
    public static final String KEY_LOSS_REASON = "lossReason";
    /**
     * adn id
     */
    public static class AdnType {
        /**
         * Network ids are numeric strings, so they must be compared with equals.
         */
        public static final String ADN_CSJ = "1013";
        public static final String ADN_GDT = "1012";
        public static final String ADN_BD = "1018";
        public static final String ADN_KS = "1019";
        public final static String ADN_HW = "1020";
        public final static String ADN_JD = "1021";
        public final static String ADN_GM = "1022";
        /**
         * ADN_BZ uses a code outside the 10xx range that the other listed networks share.
         */
        public final static String ADN_BZ = "6666";
        public final static String ADN_QM = "1030";

        /**
         * 其他adn
         */
        public static final String ADN_OTHER = "9999";
    }
    /**
     * 竞败原因枚举
     */
    public static class LossReason {
        /**
         * 低价
         */
        public static final String LOW_PRICE = "1";
        /**
         * 加载超时
         */
        public static final String LOAD_TIME_OUT = "2";
        /**
         * 其他
         */
        public static final String OTHER = "999";
    }
}
