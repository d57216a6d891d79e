package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evteza.GoldenFlower.game.net.BetResult;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.game.net.HandData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The hand in play at the table, from the 7001 sub messages (payloads after the short sub id; chairs
 * are server chairs): 1 current bet {int unit, int pot}; 2 blind bets, a new hand {int ante, byte[5]
 * in hand}; 3 a bet {byte chair, byte action, int amount, int coins, int pot}; 4 the choice {byte
 * chair, int options, byte seconds}; 5 the round {short}; 6 blind/seen {byte chair, the three cards
 * for the looker}; 7 the opened cards of a compare {byte asker, byte other, byte loser}; 21 the hand
 * in play {int unit, int pot, short round, per chair byte state (0 out of it, 1 blind, 2 seen, 3 gave
 * up) and int bet}; 20 the result (BetResult). Options: the CHOICES bits; the local player acts with
 * the buttons they allow, on his turn only.
 */
public final class TableHand {
	/** Option bits of sub 4, with each button's word and action. */
	static final int FOLLOW = 1, GIVE_UP = 2, RAISE = 4, LOOK = 8, COMPARE = 16, ALL_IN = 32;
	private static final int[] CHOICES = { LOOK, FOLLOW, RAISE, COMPARE, GIVE_UP, ALL_IN };
	private static final String[] WORDS = { "看牌", "跟注", "加注", "比牌", "弃牌", "全押" };
	private static final int BUTTON_X = 110, BUTTON_Y = 420, BUTTON_W = 52, BUTTON_H = 40, BUTTON_GAP = 4; // left of the props
	/** Where each seat's cards lie. */
	private static final int[][] CARDS = { { 440, 330 }, { 110, 240 }, { 190, 40 }, { 480, 40 }, { 560, 240 } };

	private final GameActivity activity;
	final boolean[] inHand = new boolean[5];
	final boolean[] seen = new boolean[5];
	final int[] bets = new int[5];
	int unit, pot, round;
	int turnSeat = -1;
	int options;
	private byte[] myCards;
	private boolean picking;
	private String news;
	BetResult result;
	private ResultPanel resultPanel;
	private ChipDistributor chipDistributor;

	TableHand(GameActivity activity) {
		this.activity = activity;
	}

	void handle(HandData hand) {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(hand.getData()));
		try {
			switch (hand.getSubId()) {
			case 1:
				unit = in.readInt();
				pot = in.readInt();
				break;
			case 2:
				start(in);
				break;
			case 3:
				onBet(in);
				break;
			case 4:
				onChoice(GameNetManager.toSeat(in.readByte()), in.readInt(), in.readByte());
				break;
			case 5:
				round = in.readShort();
				break;
			case 6:
				int seat = GameNetManager.toSeat(in.readByte());
				seen[seat] = true;
				if (seat == 0 && in.available() >= 3) {
					myCards = new byte[3];
					in.readFully(myCards);
				}
				break;
			case 7:
				int asker = GameNetManager.toSeat(in.readByte()), other = GameNetManager.toSeat(in.readByte());
				int loser = GameNetManager.toSeat(in.readByte());
				inHand[loser] = false;
				news = name(asker) + " 比 " + name(other) + "，" + name(loser) + " 输";
				break;
			case 21:
				unit = in.readInt();
				pot = in.readInt();
				round = in.readShort();
				for (int chair = 0; chair < 5; chair++) {
					int s = GameNetManager.toSeat(chair), state = in.readByte();
					inHand[s] = state == 1 || state == 2;
					seen[s] = state == 2;
					bets[s] = in.readInt();
				}
				activity.getGame().setState(GameState.STATE_PLAY);
				break;
			}
		} catch (IOException e) {
			throw new IllegalStateException("7001 sub " + hand.getSubId(), e);
		}
	}

	private void start(DataInputStream in) throws IOException {
		int ante = in.readInt();
		hide();
		activity.getGame().getChipPile().reset();
		activity.getGame().getEndStage().next();
		pot = 0;
		round = 1;
		unit = ante;
		myCards = null;
		news = null;
		for (int chair = 0; chair < 5; chair++) {
			int seat = GameNetManager.toSeat(chair);
			inHand[seat] = in.readByte() != 0;
			seen[seat] = false;
			bets[seat] = inHand[seat] ? ante : 0;
			if (inHand[seat]) {
				pot += ante;
				activity.getGame().getChipPile().add();
			}
		}
		activity.getGame().setState(GameState.STATE_PLAY);
	}

	private void onBet(DataInputStream in) throws IOException {
		int seat = GameNetManager.toSeat(in.readByte());
		int action = in.readByte(), amount = in.readInt(), coins = in.readInt();
		pot = in.readInt();
		bets[seat] += amount;
		activity.getGame().getSeats().getSeat(seat).setCoins(coins);
		if (action == 1) {
			inHand[seat] = false;
		}
		if (amount > 0) {
			activity.getGame().getChipPile().add();
		}
		if (seat == turnSeat) {
			turnSeat = -1;
			setMyTurn(false, 0);
		}
	}

	private void onChoice(int seat, int options, int seconds) {
		turnSeat = seat;
		this.options = options;
		picking = false;
		setMyTurn(seat == 0, seconds);
	}

	private void setMyTurn(boolean mine, int seconds) {
		activity.getGame().getPlay().setState(mine ? PlayerState.STATE_MY_OPERATE : null);
		activity.getGame().getPlay().getCountdown().set(mine ? seconds : 0);
	}

	/** 20: the chips go to the winners, then the result panel shows. */
	void handle(BetResult result) {
		this.result = result;
		setMyTurn(false, 0);
		turnSeat = -1;
		int[] winnings = new int[5];
		for (int chair = 0; chair < 5; chair++) {
			winnings[GameNetManager.toSeat(chair)] = Math.max(0, result.getScore(chair));
		}
		if (resultPanel == null) {
			resultPanel = new ResultPanel(activity);
			chipDistributor = new ChipDistributor(activity);
		}
		resultPanel.setResult(result);
		activity.getGame().getEndStage().setPhase(1);
		activity.getGame().setState(GameState.STATE_GAMEEND);
		if (activity.getGame().getChipPile().getChips().isEmpty()) {
			activity.getGame().getEndStage().setPhase(4);
		} else {
			chipDistributor.distribute(winnings);
		}
	}

	/** One frame: the chips fly, the result shows, and after it the player is ready for the next hand. */
	void frame() {
		if (activity.getGame().getState() != GameState.STATE_GAMEEND || result == null) {
			if (activity.getGame().getPlay().getState() == PlayerState.STATE_MY_OPERATE
					&& activity.getGame().getPlay().getCountdown().isOver()) {
				act(GIVE_UP); // the turn's time is out
			}
			return;
		}
		int phase = activity.getGame().getEndStage().phase;
		if (phase == 1) {
			chipDistributor.advance();
		} else if (phase == 2 || phase == 3 || phase == 4) {
			resultPanel.show();
			resultPanel.tick();
		} else {
			hide();
			activity.getGame().setState(GameState.STATE_READY);
			activity.getGame().getNetwork().sendDeal();
		}
	}

	private void hide() {
		result = null;
		if (resultPanel != null) {
			resultPanel.hide();
		}
	}

	/** The player's move by a button's option bit; sent only on his turn and when the choice allows it. */
	boolean act(int choice) {
		boolean myTurn = activity.getGame().getPlay().getState() == PlayerState.STATE_MY_OPERATE && turnSeat == 0;
		if (choice == GIVE_UP && !myTurn && inHand[0] && activity.getGame().getState() == GameState.STATE_PLAY) {
			activity.getGame().getNetwork().sendFold();
			return true;
		}
		if (!myTurn || (options & choice) == 0) {
			return false;
		}
		GameNetManager network = activity.getGame().getNetwork();
		switch (choice) {
		case LOOK:
			network.sendGameAction((byte) 4, 0);
			return true;
		case FOLLOW:
			network.sendGameAction((byte) 0, 0);
			break;
		case RAISE:
			network.sendGameAction((byte) 2, unit * 2);
			break;
		case COMPARE:
			picking = true;
			return true;
		case GIVE_UP:
			network.sendGameAction((byte) 1, 0);
			break;
		case ALL_IN:
			network.sendAllIn();
			break;
		}
		setMyTurn(false, 0);
		return true;
	}

	/** Compares with the player in the seat (after the compare button). */
	boolean compareWith(int seat) {
		if (!picking || seat == 0 || !inHand[seat] || turnSeat != 0) {
			return false;
		}
		picking = false;
		activity.getGame().getNetwork().sendGameAction((byte) 8, GameNetManager.toChair(seat));
		setMyTurn(false, 0);
		return true;
	}

	/** A touch: a button, a seat to compare with, or the result panel (go on). */
	boolean onTouch(int x, int y, boolean down) {
		if (down) {
			return false;
		}
		if (result != null && activity.getGame().getEndStage().phase >= 2) {
			activity.getGame().getEndStage().setPhase(6);
			return true;
		}
		for (int i = 0; i < CHOICES.length; i++) {
			int bx = BUTTON_X + i * (BUTTON_W + BUTTON_GAP);
			if (x >= bx && x <= bx + BUTTON_W && y >= BUTTON_Y && y <= BUTTON_Y + BUTTON_H) {
				return act(CHOICES[i]);
			}
		}
		for (int seat = 1; seat < 5; seat++) {
			if (x >= CARDS[seat][0] - 70 && x <= CARDS[seat][0] + 100 && y >= CARDS[seat][1] && y <= CARDS[seat][1] + 100) {
				return compareWith(seat);
			}
		}
		return false;
	}

	private static String name(int seat) {
		return GameNetManager.getPlayer(seat).getName();
	}

	void draw(Canvas canvas, Paint paint) {
		GamePainter painter = activity.getPainter();
		Bitmap back = activity.getGame().getPlayers().getImages().cardBack;
		paint.setTextSize(DisplayScale.scaleTextSize(18));
		for (int seat = 0; seat < 5 && activity.getGame().getState() == GameState.STATE_PLAY; seat++) {
			if (bets[seat] == 0) {
				continue;
			}
			for (int i = 0; i < 3 && back != null; i++) {
				Bitmap card = seat == 0 && myCards != null ? activity.getCardBitmap(myCards[i]) : back;
				painter.drawBitmap(card, CARDS[seat][0] + i * 22, CARDS[seat][1], canvas, paint);
			}
			paint.setColor(seat == turnSeat ? 0xFFFFD700 : 0xFFF1E7FF);
			String state = !inHand[seat] ? "弃" : seen[seat] ? "已看" : "闷";
			painter.drawText(state + " " + bets[seat], CARDS[seat][0], CARDS[seat][1] + 92, canvas, paint);
		}
		paint.setColor(0xFFFFD700);
		painter.drawText("底池 " + pot + "  单注 " + unit + "  第" + round + "轮", 300, 100, canvas, paint);
		if (news != null) {
			painter.drawText(news, 300, 220, canvas, paint);
		}
		if (activity.getGame().getPlay().getState() == PlayerState.STATE_MY_OPERATE) {
			painter.drawText(picking ? "选择比牌的玩家" : String.valueOf(activity.getGame().getPlay().getCountdown().getSeconds()), 369, 320, canvas, paint);
		}
		Bitmap button = activity.getGame().getDeskController().getButton();
		for (int i = 0; i < CHOICES.length && button != null; i++) {
			boolean shown = (options & CHOICES[i]) != 0 && turnSeat == 0 || CHOICES[i] == GIVE_UP && inHand[0] && result == null
					&& activity.getGame().getState() == GameState.STATE_PLAY;
			if (shown) {
				int bx = BUTTON_X + i * (BUTTON_W + BUTTON_GAP);
				canvas.drawBitmap(button, null, new android.graphics.Rect(bx, BUTTON_Y, bx + BUTTON_W, BUTTON_Y + BUTTON_H), paint);
				paint.setColor(0xFFF1E7FF);
				painter.drawText(WORDS[i], bx + 6, BUTTON_Y + 27, canvas, paint);
			}
		}
		if (activity.getGame().getState() == GameState.STATE_GAMEEND && chipDistributor != null) {
			chipDistributor.draw(canvas, paint);
			resultPanel.draw(canvas, paint);
		} else {
			activity.getGame().getChipPile().draw(canvas, paint);
		}
	}
}
