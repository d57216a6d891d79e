package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 5004: the table server's keep-alive.
 */
public final class HeartbeatMsg extends NetMessage {
}
