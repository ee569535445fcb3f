/*
 * Static helpers that send a message to android.util.Log at the chosen level, under the fixed tag
 * "API", only while isDebug is true.
 */
package com.brarolia.library.http.utils;

import android.util.Log;

public class LogUtils {

	/**
	 * Starts true and nothing in this class changes it, so every call logs.
	 */
	private static boolean isDebug = true;
	
	private static final String TAG = "API";
	
	public static void v(String msg) {
       if (isDebug) {
           Log.v(TAG, msg);
       }
   }
	
	public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
	
	public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
	
	public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }
	
	public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
	
}
