package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7042: a purchase notice.
 */
public final class PurchaseNoticeMsg extends NetMessage {
}
