package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery beside the table (时时买): three cards a round, bets on them, the pool and the draw.
 * The table server's lottery messages are taken only while it is enabled; it is off until the
 * table turns it on.
 */
public final class LotteryPoker {
	private boolean enabled;
	private int roundId;
	private byte cardType;
	private byte openResult;
	private long openGold;
	private int state;
	private int pool;
	private final byte[] cards = new byte[3];
	private final Bitmap[] cardImages = new Bitmap[3];
	private final byte[] bets = new byte[3];
	private int betTimes;
	private int userGold;
	private int betMax;
	private int betMin;
	private int countdown;
	private int enterGold;
	private boolean opening;
	private final List<Integer> pendingBets = new ArrayList<Integer>();
	private int winGold;
	private int winRate;
	private byte winType;
	private byte[] winCards;

	public boolean isEnabled() {
		return enabled;
	}

	/** Betting on (true) or off. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setOpenResult(byte openResult) {
		this.openResult = openResult;
	}

	public void setOpenGold(long openGold) {
		this.openGold = openGold;
	}

	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}

	public void setCardType(byte cardType) {
		this.cardType = cardType;
	}

	public void setCard(int index, byte card) {
		cards[index] = card;
	}

	public void setCardImage(int index, Bitmap image) {
		cardImages[index] = image;
	}

	public void setBet(int index, byte bet) {
		bets[index] = bet;
	}

	public int getBetTimes() {
		return betTimes;
	}

	public void setBetTimes(int betTimes) {
		this.betTimes = betTimes;
	}

	public void setPool(int pool) {
		this.pool = pool;
	}

	public void setUserGold(int userGold) {
		this.userGold = userGold;
	}

	public void setBetMax(int betMax) {
		this.betMax = betMax;
	}

	public void setBetMin(int betMin) {
		this.betMin = betMin;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public void setEnterGold(int enterGold) {
		this.enterGold = enterGold;
	}

	public void startOpen() {
		opening = true;
	}

	/** A new round: no bets, no draw. */
	public void reset() {
		for (int i = 0; i < 3; i++) {
			cards[i] = 0;
			cardImages[i] = null;
			bets[i] = 0;
		}
		opening = false;
	}

	/** The gold below which the player may not bet: the round's entry gold (7101; a refused bet, 7106). */
	public int getMinGold() {
		return enterGold;
	}

	public int getBetMin() {
		return betMin;
	}

	public int getUserGold() {
		return userGold;
	}

	public int getPool() {
		return pool;
	}

	public byte getBet(int index) {
		return bets[index];
	}

	/** The last draw: its cards and winning group (-1 none), or null before the first. */
	public byte[] getCards() {
		return opening ? cards : null;
	}

	public byte getOpenResult() {
		return openResult;
	}

	public int getWinGold() {
		return winGold;
	}

	/** The amounts of the bets sent and not yet answered, oldest first. */
	public List<Integer> getPendingBets() {
		return pendingBets;
	}

	public void setWinInfo(int winGold, int winRate, byte winType, byte[] winCards) {
		this.winGold = winGold;
		this.winRate = winRate;
		this.winType = winType;
		this.winCards = winCards;
	}
}
