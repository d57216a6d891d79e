/*
 * Stand-in for the Fenberix live SDK's listener (outside code): what the SDK tells the app about the room it is in.
 * FenberixLive calls it on the thread that made the room change.
 */
package com.fenberix.live.sdk;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;

public interface LvieListener {
    /** A notice of the room itself, such as someone coming in. */
    void onSystemNotice(String notice);

    /** A text message; mine is true for the player's own. */
    void onChatMessage(String nickname, boolean mine, String text);

    /** A voice message: the AMR file at url, duration as shown (e.g. 2"). */
    void onVoiceMessage(String nickname, boolean mine, String url, String duration);

    /** count of gift given to the room's host. */
    void onGiftMessage(String nickname, boolean mine, GiftInfo gift, int count);
}
