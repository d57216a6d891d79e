package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7050: the recharge list.
 */
public final class RechargeListMsg extends NetMessage {
}
