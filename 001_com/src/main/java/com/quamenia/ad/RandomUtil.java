/*
 * Returns a random int from 1 to n inclusive when n is positive.
 */
package com.quamenia.ad;

public class RandomUtil {

    public static int nextInt(int n){
        double d = Math.random()*n + 1;
        return (int) d;
    }
}
