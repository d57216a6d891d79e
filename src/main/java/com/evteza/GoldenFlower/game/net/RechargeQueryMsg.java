package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7052: a recharge query answer.
 */
public final class RechargeQueryMsg extends NetMessage {
}
