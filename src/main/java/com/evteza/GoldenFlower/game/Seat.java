package com.evteza.GoldenFlower.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.PicDownloadThread;
import com.evteza.GoldenFlower.game.net.PlayerDataMsg;
import com.evteza.GoldenFlower.game.net.PlayerInfo;
import com.evteza.GoldenFlower.util.Config;

import java.io.File;

/**
 * A seat at the table, relative to the local player (0 is his): who sits there, with his picture,
 * name and coins, and what the table server last said about him.
 */
public final class Seat {
	/** Where each seat's picture sits (design coordinates). */
	static final int[][] POSITIONS = { { 369, 330 }, { 40, 240 }, { 120, 40 }, { 618, 40 }, { 698, 240 } };
	static final int SIZE = 62;

	private final GameActivity activity;
	private final Seats seats;
	private final int index;
	private PlayerInfo player;
	private int coins;
	private PlayerDataMsg data;
	private Bitmap avatar;
	private boolean blind;
	private byte[] peekCards;
	private byte[] kingCards;
	private int tableState;
	private String chat;
	private int pkResult;
	private int[] gift;
	private final Rect avatarSrc = new Rect();
	private final Rect avatarDst = new Rect();

	Seat(GameActivity activity, Seats seats, int index) {
		this.activity = activity;
		this.seats = seats;
		this.index = index;
	}

	/** Whether a player sits here (a player who left has his record cleared). */
	public boolean isTaken() {
		return player != null && player.getUserId() != 0;
	}

	public PlayerInfo getPlayerInfo() {
		return player;
	}

	public void setPlayerInfo(PlayerInfo player) {
		this.player = player;
		this.coins = player.getCoins();
		this.data = null;
		loadAvatar(player.getUserId());
	}

	/** The player's own picture, once it is here (else the table's default picture). */
	private void loadAvatar(final int userId) {
		final String file = GoldenFUtils.getFriendUserHeadPath() + "/" + userId + ".jpg";
		avatar = new File(file).exists() ? BitmapFactory.decodeFile(file) : null;
		String url = Config.getString("network.down.pic.url") + "avatar/" + GoldenFUtils.getDir(userId) + "/" + userId + ".jpg";
		PicDownloadThread.getInstance().enqueue(url, file, new Handler(Looper.getMainLooper(), message -> {
			// 1: 新的头像文件
			if (message.what == 1 && player != null && player.getUserId() == userId) {
				avatar = BitmapFactory.decodeFile(file);
			}
			return true;
		}));
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setPlayerData(PlayerDataMsg data) {
		this.data = data;
		this.coins = data.getGold();
	}

	public boolean isBlind() {
		return blind;
	}

	public void showPeekCard(byte first, byte second) {
		peekCards = new byte[] { first, second };
	}

	public void showKingCards(byte[] cards) {
		kingCards = cards;
	}

	public void setTableState(int state) {
		tableState = state;
	}

	/** The cards shown at this seat: his king-room hand after a cheat card, else a peek's two, else null. */
	public byte[] getShownCards() {
		return kingCards != null ? kingCards : peekCards;
	}

	/** The last chat line said at this seat, or null. */
	public String getChat() {
		return chat;
	}

	public void showChat(String text) {
		chat = text;
	}

	public void setPkResult(int result) {
		pkResult = result;
	}

	/** A gift from this seat to another (gift id 0-5, type as the server gives it). */
	public void showGift(int toSeat, int giftId, byte type) {
		gift = new int[] { toSeat, giftId, type };
	}

	/** The big win of this seat's player to show at the end of a hand (none given by the server). */
	public int bigWin;

	/** Whether the player takes part in the hand in play. */
	public boolean isPlaying() {
		return isTaken() && activity.getGame().getHand().bets[index] > 0;
	}

	public android.graphics.drawable.BitmapDrawable getAvatar() {
		return new android.graphics.drawable.BitmapDrawable(activity.getResources(), avatar != null ? avatar : seats.getDefaultAvatar());
	}

	void clear() {
		player = null;
		data = null;
		avatar = null;
		coins = 0;
		chat = null;
		gift = null;
		peekCards = null;
		kingCards = null;
	}

	void draw(Canvas canvas, Paint paint) {
		if (!isTaken()) {
			return;
		}
		int x = POSITIONS[index][0];
		int y = POSITIONS[index][1];
		Bitmap picture = avatar != null ? avatar : seats.getDefaultAvatar();
		if (picture != null) {
			avatarSrc.set(0, 0, picture.getWidth(), picture.getHeight());
			avatarDst.set(x, y, x + SIZE, y + SIZE);
			activity.getPainter().drawScaledBitmap(picture, avatarSrc, avatarDst, canvas, paint);
		}
		paint.setTextSize(DisplayScale.scaleTextSize(16));
		paint.setColor(0xFFF1E7FF);
		activity.getPainter().drawText(player.getName(), x, y + SIZE + 18, canvas, paint);
		paint.setColor(0xFFFFD700);
		activity.getPainter().drawText(String.valueOf(coins), x, y + SIZE + 36, canvas, paint);
		if (chat != null) {
			paint.setColor(0xFFF1E7FF);
			activity.getPainter().drawText(chat, x, y - 6, canvas, paint);
		}
		if (peekCards != null || kingCards != null) {
			paint.setColor(0xFFCD81D1);
			byte[] shown = kingCards != null ? kingCards : peekCards;
			activity.getPainter().drawText((kingCards != null ? "千王牌" : "透视") + java.util.Arrays.toString(shown), x, y + SIZE + 54, canvas, paint);
		}
		if (gift != null && gift[1] >= 0 && gift[1] < GiftConfig.NAMES.length) {
			// the gift shows at the seat it went to, with the giver's name
			paint.setColor(0xFFE80000);
			activity.getPainter().drawText(player.getName() + "送" + GiftConfig.NAMES[gift[1]], POSITIONS[gift[0]][0], POSITIONS[gift[0]][1] - 24, canvas, paint);
		}
	}
}
