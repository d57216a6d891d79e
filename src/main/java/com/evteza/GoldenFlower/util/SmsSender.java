package com.evteza.GoldenFlower.util;

import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Sends a text message through the phone's SMS service (needs SEND_SMS). A text longer than one
 * message goes as a long message of several parts.
 */
public final class SmsSender {

    /** Characters of one part of a long message in the widest encoding (UCS-2), so that any text fits. */
    private static final int PART_LENGTH = 67;

    private SmsSender() {
    }

    public static void send(String phone, String text) {
        ArrayList<String> parts = new ArrayList<String>();
        for (int start = 0; start < text.length(); start += PART_LENGTH) {
            parts.add(text.substring(start, Math.min(text.length(), start + PART_LENGTH)));
        }
        SmsManager.getDefault().sendMultipartTextMessage(phone, null, parts, null, null);
    }
}
