/* Stand-in for the DataEye analytics SDK (outside code): it records nothing, since no screen reads what it would report. */
package com.dataeye;

public class DCItem {
    public static void buy(String itemId, String itemType, int count, long virtualCurrency, String currencyType, String payWay) {
    }

    public static void get(String itemId, String itemType, int count, String reason) {
    }

    public static void consume(String itemId, String itemType, int count, String reason) {
    }
}
