/* Stand-in for the DataEye analytics SDK (outside code): it records nothing, since no screen reads what it would report. */
package com.dataeye;

import android.content.Context;

public class DCAgent {
    public static void setReportMode(int mode) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initConfig(Context context, String appId, String channel) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
