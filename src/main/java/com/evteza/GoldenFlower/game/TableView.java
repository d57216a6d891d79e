package com.evteza.GoldenFlower.game;

import com.evteza.GoldenFlower.game.net.GuessResultMsg;
import com.evteza.GoldenFlower.game.net.KingCardDetailMsg;
import com.evteza.GoldenFlower.game.net.KingCardMsg;

/**
 * The table's own panel: the player's gems, the king room's cards and guesses, and whether a PK of
 * his waits for its result.
 */
public final class TableView {
	public boolean pkPending;
	private int gemCount;
	private KingCardMsg kingCards;
	private KingCardDetailMsg kingCardDetail;
	private GuessResultMsg guessResult;

	public int getGemCount() {
		return gemCount;
	}

	public void setGemCount(int gemCount) {
		this.gemCount = gemCount;
	}

	public void handle(KingCardMsg msg) {
		kingCards = msg;
	}

	public void handle(KingCardDetailMsg msg) {
		kingCardDetail = msg;
	}

	public void handle(GuessResultMsg msg) {
		guessResult = msg;
	}
}
