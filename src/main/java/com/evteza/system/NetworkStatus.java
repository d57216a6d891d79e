/*
 * Caches whether an active network is connected. isAvailable returns false until refresh first
 * runs, and the volatile field lets other threads see the latest refresh.
 */
package com.evteza.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evteza.GoldenFlower.GameApplication;

/**
 * Whether the device has a network, as last read by refresh().
 */
public final class NetworkStatus {

    private static volatile boolean available;

    private NetworkStatus() {
    }

    public static void refresh() {
        ConnectivityManager manager = (ConnectivityManager) GameApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, info is null, and that counts as unavailable.
        available = info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return available;
    }
}
