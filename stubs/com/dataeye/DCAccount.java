/* Stand-in for the DataEye analytics SDK (outside code): it records nothing, since no screen reads what it would report. */
package com.dataeye;

public class DCAccount {
    public static void logout() {
    }
}
