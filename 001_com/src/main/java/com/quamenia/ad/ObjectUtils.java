/*
 * Static null and emptiness checks for varargs, arrays, strings and collections, plus a
 * boolean-to-int helper.
 */
package com.quamenia.ad;

import java.util.Collection;

public class ObjectUtils {

    /**
     * Returns true if any argument is null. With no arguments allNonNull returns true, so this
     * returns false.
     */
    public static boolean hasNull(Object... valArr) {
        return !allNonNull(valArr);
    }

    /**
     * Stops at the first null, and an empty argument list gives true.
     */
    public static boolean allNonNull(Object... valArr) {
        for (Object val : valArr) {
            if (val == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    public static boolean isEmptyDoubles(double[] dArr) {
        return dArr == null || dArr.length == 0;
    }

    public static boolean isNull(Object val) {
        return val == null;
    }

    @Deprecated
    public static int booleanToInt(boolean val) {
        return val ? 1 : 0;
    }

    /**
     * A null collection and a collection with no elements both count as empty.
     */
    public static boolean isEmptyCollection(Collection coll) {
        return coll == null || coll.isEmpty();
    }
}
