package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 7001, from the table server: one step of a hand, a short sub id and its payload. Sub 8 (prop
 * cards) and 20 (the result) are read here; the others (1 current bet, 2 blind bet, 3 bet,
 * 4 choice, 5 round, 6 blind, 7 open cards, 9 catch start, 10 catch end, 21 the hand in play)
 * are handed to the table whole.
 */
public final class GameMsg extends NetMessage {
	private int subId;
	private HandData data;
	private PropCardInfo propCards;
	private BetResult roundResult;

	@Override
	protected void read(DataInputStream in) throws IOException {
		subId = in.readShort();
		switch (subId) {
		case 8:
			propCards = new PropCardInfo();
			propCards.read(in);
			break;
		case 20:
			roundResult = new BetResult();
			roundResult.read(in);
			break;
		default:
			data = new HandData(subId, Arrays.copyOfRange(getBody(), 2, getBody().length));
			break;
		}
	}

	public int getSubId() {
		return subId;
	}

	public PropCardInfo getPropCards() {
		return propCards;
	}

	public BetResult getRoundResult() {
		return roundResult;
	}

	public HandData getCurrentBet() {
		return data;
	}

	public HandData getBlindBet() {
		return data;
	}

	public HandData getBet() {
		return data;
	}

	public HandData getChoice() {
		return data;
	}

	public HandData getRound() {
		return data;
	}

	public HandData getBlind() {
		return data;
	}

	public HandData getOpenCards() {
		return data;
	}

	public HandData getCatchStart() {
		return data;
	}

	public HandData getCatchEnd() {
		return data;
	}

	public HandData getSceneInfo() {
		return data;
	}
}
