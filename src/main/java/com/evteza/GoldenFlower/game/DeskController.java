package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's buttons and their touch areas: the leave button at the top left, changing tables below it, the
 * lottery (时时买) at the top, chat and the props at the bottom; a touch on another player's picture sends him a
 * gift.
 */
public final class DeskController {
	private static final int EXIT_X = 10, EXIT_Y = 10, EXIT_W = 80, EXIT_H = 40;

	private final GameActivity activity;
	private final List<GameTouchArea> areas = new ArrayList<GameTouchArea>();
	private Bitmap exitButton;

	DeskController(GameActivity activity) {
		this.activity = activity;
	}

	/** Sets up the buttons when the table shows. */
	public void init() {
		exitButton = activity.loadBitmap(R.drawable.game_btn_exit);
		areas.clear();
		areas.add(new GameTouchArea(EXIT_X, EXIT_Y, EXIT_X + EXIT_W, EXIT_Y + EXIT_H, activity::leave));
		initExtras();
	}

	// The table's extras: changing tables, chat, props, gifts and the lottery.
	private static final int SWITCH_X = 10, SWITCH_Y = 60, CHAT_X = 10, BOTTOM_Y = 436, PROP_X = 450, PROP_W = 58, LOTTERY_X = 250, LOTTERY_Y = 34,
			LOTTERY_W = 100;
	private static final String[] PROPS = { "换牌", "4倍", "8倍", "禁比", "千王", "透视" };
	private static final String[] GROUPS = { "对子x3", "顺/同花x5", "豹子x30" };
	private final Paint box = new Paint();

	private void initExtras() {
		areas.add(new GameTouchArea(SWITCH_X, SWITCH_Y, SWITCH_X + EXIT_W, SWITCH_Y + EXIT_H, () -> activity.getNetwork().sendSwitchTable()));
		areas.add(new GameTouchArea(CHAT_X, BOTTOM_Y, CHAT_X + EXIT_W, BOTTOM_Y + EXIT_H, activity::showChatDialog));
		for (int i = 0; i < propCount(); i++) {
			final short prop = (short) (i + 1);
			int x = PROP_X + i * PROP_W;
			areas.add(new GameTouchArea(x, BOTTOM_Y, x + PROP_W - 4, BOTTOM_Y + EXIT_H, () -> useProp(prop)));
		}
		if (activity.isKingMode()) {
			initKingRoom();
		}
		// 宝石: a touch asks for the count, 兑金币 buys gold with a gem
		areas.add(new GameTouchArea(PROP_X, BOTTOM_Y - 30, PROP_X + 90, BOTTOM_Y - 2, () -> activity.getNetwork().sendGemQuery()));
		areas.add(new GameTouchArea(PROP_X + 100, BOTTOM_Y - 30, PROP_X + 190, BOTTOM_Y - 2, () -> activity.getNetwork().sendPurchaseRequest(1)));
		for (int i = 1; i < 5; i++) {
			final int seat = i;
			int[] p = Seat.POSITIONS[i];
			areas.add(new GameTouchArea(p[0], p[1], p[0] + Seat.SIZE, p[1] + Seat.SIZE, () -> sendGift(seat)));
		}
		for (int i = 0; i < 3; i++) {
			final int group = i;
			int x = LOTTERY_X + i * LOTTERY_W;
			areas.add(new GameTouchArea(x, LOTTERY_Y, x + LOTTERY_W - 4, LOTTERY_Y + 30, () -> betLottery(group)));
		}
	}

	/** The king room's props add the cheat and peek cards. */
	private int propCount() {
		return activity.isKingMode() ? 6 : 4;
	}

	// The king room: the cheat card (5) changes one of his cards (touch it next), the peek card (6) shows a player's
	// cards (touch his picture next); both go as king props (7094). The catch-cheat phase asks catch or not.
	private static final int HAND_X = 250, HAND_Y = 340, CATCH_X = 300, CATCH_Y = 200;
	private short special;

	private void useProp(short prop) {
		if (activity.isKingMode() && prop >= 5) {
			special = prop;
		} else {
			activity.getNetwork().sendPropUse(prop, (byte) 1);
		}
	}

	private void initKingRoom() {
		for (int i = 0; i < 3; i++) {
			final byte card = (byte) i;
			int x = HAND_X + i * 36;
			areas.add(new GameTouchArea(x, HAND_Y, x + 32, HAND_Y + EXIT_H, () -> {
				if (special == 5) {
					special = 0;
					activity.getNetwork().sendSpecialProp((short) 5, (byte) GameNetManager.getSelfChair(), card, (byte) 0);
				}
			}));
		}
		areas.add(new GameTouchArea(CATCH_X, CATCH_Y, CATCH_X + 90, CATCH_Y + EXIT_H, () -> chooseCatch((byte) 16)));
		areas.add(new GameTouchArea(CATCH_X + 110, CATCH_Y, CATCH_X + 200, CATCH_Y + EXIT_H, () -> chooseCatch((byte) 32)));
	}

	private void chooseCatch(byte action) {
		CheatPanel panel = activity.getGame().getCheatPanel();
		if (panel.isCatching()) {
			panel.endCatch();
			activity.getNetwork().sendGameAction(action, 0);
		}
	}

	private void drawKingRoom(Canvas canvas, Paint paint) {
		for (int i = 0; i < 3; i++) {
			button(String.valueOf(i + 1), HAND_X + i * 36, HAND_Y, 32, special == 5 ? 0xFFE80000 : 0xFF444444, canvas, paint);
		}
		if (special == 6) {
			paint.setColor(0xFFE80000);
			activity.getPainter().drawText("选择透视的玩家", HAND_X, HAND_Y - 8, canvas, paint);
		}
		if (activity.getGame().getCheatPanel().isCatching()) {
			button("抓千", CATCH_X, CATCH_Y, 90, 0xFFE80000, canvas, paint);
			button("不抓", CATCH_X + 110, CATCH_Y, 90, 0xFF444444, canvas, paint);
		}
	}

	/** A flower (gift 0) for the player in that seat, paid in gold; in the king room after the peek card, a peek. */
	private void sendGift(int seat) {
		Seat to = activity.getGame().getSeats().getSeat(seat);
		if (special == 6) {
			special = 0;
			activity.getNetwork().sendSpecialProp((short) 6, (byte) GameNetManager.toChair(seat), (byte) 0, (byte) 0);
		} else if (to.isTaken()) {
			activity.getNetwork().sendGift((byte) 1, GameNetManager.getPlayer(0).getUserId(), to.getPlayerInfo().getUserId(), 0);
		}
	}

	/** The round's least bet on a group, while the lottery takes bets and the player has its entry gold. */
	private void betLottery(int group) {
		LotteryPoker lottery = activity.getGame().getLotteryPoker();
		if (lottery.isEnabled() && lottery.getBetMin() > 0) {
			activity.getNetwork().sendLotteryBet(group, lottery.getBetMin());
		}
	}

	private void button(String label, int x, int y, int w, int color, Canvas canvas, Paint paint) {
		box.setColor(color);
		canvas.drawRect(x, y, x + w, y + (y < BOTTOM_Y && y != SWITCH_Y ? 28 : EXIT_H), box);
		paint.setColor(0xFFF1E7FF);
		activity.getPainter().drawText(label, x + 6, y + 20, canvas, paint);
	}

	private void drawExtras(Canvas canvas, Paint paint) {
		paint.setTextSize(DisplayScale.scaleTextSize(16));
		button("换桌", SWITCH_X, SWITCH_Y, EXIT_W, 0xFF2E6B3A, canvas, paint);
		button("聊天", CHAT_X, BOTTOM_Y, EXIT_W, 0xFF2E4B8B, canvas, paint);
		GameApplication app = GameApplication.getInstance();
		int[] counts = { app.getChangeCardCount(), app.getFourTimesCardCount(), app.getEightTimesCardCount(), app.getNoCompareCardCount(),
				app.getCheatCardCount(), app.getPeekCardCount() };
		for (int i = 0; i < propCount(); i++) {
			button(PROPS[i] + counts[i], PROP_X + i * PROP_W, BOTTOM_Y, PROP_W - 4, 0xFF6B3A7A, canvas, paint);
		}
		paint.setColor(0xFFFFD700);
		activity.getPainter().drawText("宝石 " + activity.getGame().getTableView().getGemCount(), PROP_X, BOTTOM_Y - 8, canvas, paint);
		button("兑金币", PROP_X + 100, BOTTOM_Y - 30, 90, 0xFF1E6B7A, canvas, paint);
		if (activity.isKingMode()) {
			drawKingRoom(canvas, paint);
		}
		BonusPanel.TreasureBox box = activity.getGame().getBonusPanel().getTreasureBox();
		if (box.getBoxes() != null) {
			paint.setColor(0xFFFFD700);
			String won = box.getWin() != null ? " 开出 " + box.getWin().getGold() : "";
			activity.getPainter().drawText("宝箱 还需" + box.getBoxes() + "局" + won, CHAT_X, BOTTOM_Y - 8, canvas, paint);
		}
		LotteryPoker lottery = activity.getGame().getLotteryPoker();
		if (!lottery.isEnabled()) {
			return;
		}
		StringBuilder line = new StringBuilder("时时买 奖池 ").append(lottery.getPool());
		byte[] cards = lottery.getCards();
		if (cards != null) {
			line.append(" 开奖 ").append(cards[0]).append(',').append(cards[1]).append(',').append(cards[2]);
			line.append(lottery.getWinGold() > 0 ? " 中奖 " + lottery.getWinGold() : "");
		}
		paint.setColor(0xFFFFD700);
		activity.getPainter().drawText(line.toString(), LOTTERY_X, LOTTERY_Y - 6, canvas, paint);
		for (int i = 0; i < 3; i++) {
			button(GROUPS[i] + " " + lottery.getBet(i), LOTTERY_X + i * LOTTERY_W, LOTTERY_Y, LOTTERY_W - 4, 0xFF7A5A1E, canvas, paint);
		}
	}

	/** A touch going down (down) or up at design coordinates; the area under it acts on the release. */
	void onTouch(int x, int y, boolean down) {
		if (activity.getGame().getHand().onTouch(x, y, down)) {
			return;
		}
		for (GameTouchArea area : areas) {
			if (area.handleTouch(x, y, down)) {
				break;
			}
		}
	}

	/** The plain button picture the hand's buttons share. */
	Bitmap getButton() {
		return exitButton;
	}

	void draw(Canvas canvas, Paint paint) {
		if (exitButton == null) {
			return;
		}
		activity.getPainter().drawBitmap(exitButton, EXIT_X, EXIT_Y, canvas, paint);
		paint.setTextSize(DisplayScale.scaleTextSize(20));
		paint.setColor(0xFFF1E7FF);
		activity.getPainter().drawText("离开", EXIT_X + 20, EXIT_Y + 27, canvas, paint);
		drawExtras(canvas, paint);
	}
}
