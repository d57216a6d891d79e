/* Stand-in for the DataEye analytics SDK (outside code): it records nothing, since no screen reads what it would report. */
package com.dataeye;

public class DCCoin {
    public static void gain(String reason, String coinType, long gain, long total) {
    }

    public static void lost(String reason, String coinType, long lost, long total) {
    }
}
