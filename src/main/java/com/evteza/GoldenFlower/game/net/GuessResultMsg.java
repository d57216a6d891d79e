package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7030: a guess result, handed whole to the table view.
 */
public final class GuessResultMsg extends NetMessage {
}
