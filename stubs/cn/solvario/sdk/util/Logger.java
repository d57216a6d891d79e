/*
 * Stand-in for the Solvario platform SDK (outside code): the SDK's debug log.
 */
package cn.solvario.sdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SolvarioSDK";

    public static void d(int value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static void d(String text) {
        Log.d(TAG, text);
    }
}
