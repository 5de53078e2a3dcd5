/*
 * Thin wrappers over android.util.Log. The one-argument e uses the fixed tag "hxdfoa". e with a
 * tag and loge do the same thing, and logv logs at verbose level.
 */
package com.evnotro.hxdfoa.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "hxdfoa";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logv(String tag, String msg) {
        Log.v(tag, msg);
    }
}
