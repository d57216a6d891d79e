/*
 * Routes the game's log calls to android.util.Log, with one level per method name.
 */
package com.evteza.GoldenFlower.util;

import android.util.Log;

/**
 * The game's log: every call goes to the Android log under its tag.
 */
public final class AppLogger {

    private AppLogger() {
    }

    /**
     * d and debug both log at debug level.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Both log overloads write at info level; the second also records the throwable's stack trace.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
