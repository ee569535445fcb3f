/*
 * Holds named string constants that StringDecoder2.decode computes when the interface is
 * initialized. Interface fields are implicitly public static final, and these initializers call a
 * method, so they are not compile-time constants: the first read of a field runs every initializer
 * in textual order. Four fields (textE, labelT, textL0, labelE0) use a static helper instead of a
 * single call. Each helper calls decode twice and keeps only the second result.
 */
package com.pelvavik.plugin;

public interface StringConstants {
    /**
     * Initializers run in declaration order, and the helper methods placed between fields run when
     * their field is reached.
     */
    String textA = StringDecoder2.decode("");
    String textB = StringDecoder2.decode("");
    String textC = StringDecoder2.decode("");
    String textD = StringDecoder2.decode("");
    /**
     * Its value comes from initE, not from a direct decode call.
     */
    String textE = initE();

    /**
     * The result of the first decode call is discarded; the field receives the second.
     */
    static String initE() {
        StringDecoder2.decode("");
        return StringDecoder2.decode("");
    }

    String textF = StringDecoder2.decode("");
    String textG = StringDecoder2.decode("");
    String textH = StringDecoder2.decode("");
    String textI = StringDecoder2.decode("");
    String textJ = StringDecoder2.decode("");
    String textK = StringDecoder2.decode("");
    String textL = StringDecoder2.decode("");
    String textM = StringDecoder2.decode("");
    String textN = StringDecoder2.decode("");
    String textO = StringDecoder2.decode("");
    String textP = StringDecoder2.decode("");
    String textQ = StringDecoder2.decode("");
    String textR = StringDecoder2.decode("");
    String textS = StringDecoder2.decode("");
    String textT = StringDecoder2.decode("");
    String textU = StringDecoder2.decode("");
    String textV = StringDecoder2.decode("");
    String textW = StringDecoder2.decode("");
    String textX = StringDecoder2.decode("");
    String textY = StringDecoder2.decode("");
    String textZ = StringDecoder2.decode("");
    String labelA = StringDecoder2.decode("");
    String labelB = StringDecoder2.decode("");
    String labelC = StringDecoder2.decode("");
    String labelD = StringDecoder2.decode("");
    String labelE = StringDecoder2.decode("");
    String labelF = StringDecoder2.decode("");
    String labelG = StringDecoder2.decode("");
    String labelH = StringDecoder2.decode("");
    String labelI = StringDecoder2.decode("");
    String labelJ = StringDecoder2.decode("");
    String labelK = StringDecoder2.decode("");
    String labelL = StringDecoder2.decode("");
    String labelM = StringDecoder2.decode("");
    String labelN = StringDecoder2.decode("");
    String labelO = StringDecoder2.decode("");
    String labelP = StringDecoder2.decode("");
    String labelQ = StringDecoder2.decode("");
    String labelR = StringDecoder2.decode("");
    String labelS = StringDecoder2.decode("");
    /**
     * Its value comes from initT.
     */
    String labelT = initT();

    /**
     * Works like initE: two decode calls, with the second result returned.
     */
    static String initT() {
        StringDecoder2.decode("");
        return StringDecoder2.decode("");
    }

    String labelU = StringDecoder2.decode("");
    String labelV = StringDecoder2.decode("");
    String labelW = StringDecoder2.decode("");
    String labelX = StringDecoder2.decode("");
    String labelY = StringDecoder2.decode("");
    String labelZ = StringDecoder2.decode("");
    String textA0 = StringDecoder2.decode("");
    String textB0 = StringDecoder2.decode("");
    String textC0 = StringDecoder2.decode("");
    String textD0 = StringDecoder2.decode("");
    String textE0 = StringDecoder2.decode("");
    String textF0 = StringDecoder2.decode("");
    String textG0 = StringDecoder2.decode("");
    String textH0 = StringDecoder2.decode("");
    String textI0 = StringDecoder2.decode("");
    String textJ0 = StringDecoder2.decode("");
    String textK0 = StringDecoder2.decode("");
    /**
     * Its value comes from initL0.
     */
    String textL0 = initL0();

    /**
     * Works like initE: only the second decode result is kept.
     */
    static String initL0() {
        StringDecoder2.decode("");
        return StringDecoder2.decode("");
    }

    String textM0 = StringDecoder2.decode("");
    String textN0 = StringDecoder2.decode("");
    String textO0 = StringDecoder2.decode("");
    String textP0 = StringDecoder2.decode("");
    String textQ0 = StringDecoder2.decode("");
    String textR0 = StringDecoder2.decode("");
    String textS0 = StringDecoder2.decode("");
    String textT0 = StringDecoder2.decode("");
    String textU0 = StringDecoder2.decode("");
    String textV0 = StringDecoder2.decode("");
    String textW0 = StringDecoder2.decode("");
    String textX0 = StringDecoder2.decode("");
    String textY0 = StringDecoder2.decode("");
    String textZ0 = StringDecoder2.decode("");
    String labelA0 = StringDecoder2.decode("");
    String labelB0 = StringDecoder2.decode("");
    String labelC0 = StringDecoder2.decode("");
    String labelD0 = StringDecoder2.decode("");
    /**
     * Its value comes from initE0.
     */
    String labelE0 = initE0();

    /**
     * Works like initE: the first decode result is discarded.
     */
    static String initE0() {
        StringDecoder2.decode("");
        return StringDecoder2.decode("");
    }

    String labelF0 = StringDecoder2.decode("");
    String labelG0 = StringDecoder2.decode("");
    String labelH0 = StringDecoder2.decode("");
    /**
     * Last initializer; once it has run, the interface is fully initialized.
     */
    String labelI0 = StringDecoder2.decode("");
}
