/* Stand-in for the DataEye analytics SDK (outside code): it records nothing, since no screen reads what it would report. */
package com.dataeye;

public class DCEvent {
    public static void onEvent(String eventId) {
    }
}
