package com.evteza.GoldenFlower.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.evteza.GoldenFlower.BaseActivity;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.zrspysz.dz.R;

import java.util.List;

/**
 * The card table of a common room, opened by the lobby with the room's "dwRoomIndex" (its index in
 * the login server's room list). It shows the loading screen while it logs in at the room's table
 * server, then the table; leaving returns to the lobby with the code of the exit
 * (GameApplication's lobby state).
 */
public class GameActivity extends BaseActivity {
	public boolean destroyed;
	public boolean exiting;
	public boolean inGame;
	public boolean buyPending;

	private RoomInfo room;
	private GameTable table;
	private GameNetManager network;
	private GameLoadingView loadingView;
	private GameTimer timer;
	private final GamePainter painter = new GamePainter();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final VoicePlayer voicePlayer = new VoicePlayer();
	private TickListener tickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		room = findRoom(getIntent().getIntExtra("dwRoomIndex", -1));
		if (room == null) {
			exitGame(2);
			return;
		}
		// The table exists before the connection: the network drops every event until it does.
		table = new GameTable(this);
		loadingView = new GameLoadingView(this);
		setContentView(new GameView(this));
		network = new GameNetManager(this);
		timer = new GameTimer(this);
	}

	private static RoomInfo findRoom(int roomIndex) {
		List<RoomInfo> rooms = GameApplication.getInstance().getRoomList();
		for (int i = 0; rooms != null && i < rooms.size(); i++) {
			if (rooms.get(i).getRoomIndex() == roomIndex) {
				return rooms.get(i);
			}
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (timer != null) {
			timer.cancel();
		}
		if (network != null) {
			network.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	/** Asks the table server to let the player go (its answer ends the stay); unseated, he just goes. */
	final void leave() {
		if (exiting) {
			return;
		}
		if (GameNetManager.getPlayer(0).getUserId() != 0) {
			network.sendLeaveRoom();
		} else {
			exitGame(1);
		}
	}

	/** One frame: the loading screen runs until the table is loaded and the player has his seat. */
	final void onFrame() {
		if (loadingView != null && !exiting) {
			loadingView.tick();
			if (table.isLoaded() && table.isSeated()) {
				switchState(table.getState() == GameState.STATE_PLAY ? 2 : 1);
			}
		} else if (loadingView == null && !exiting) {
			table.getHand().frame();
		}
	}

	final GameLoadingView getLoadingView() {
		return loadingView;
	}

	/**
	 * Leaves the loading screen: 1 for the table (sitting down or ready), 2 for a table whose hand is
	 * in play; 3 when loading never finished, which leaves the room.
	 */
	public final void switchState(int state) {
		if (state == 3) {
			exitGame(3);
		} else if (loadingView != null) {
			loadingView.enterState(state);
			loadingView = null;
		}
	}

	/** An event of the table that ends the stay (6: not ready in time): leaves with its code. */
	public final void notifyEvent(final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				exitGame(code);
			}
		});
	}

	/** Back to the lobby, which shows the message of the code (GameApplication's lobby state). */
	public final void exitGame(int code) {
		if (exiting) {
			return;
		}
		exiting = true;
		inGame = false;
		GameApplication.getInstance().setLobbyState(code);
		if (network != null) {
			network.disconnect();
		}
		GoldenFUtils.stopGameBGMusic();
		Intent intent = new Intent();
		intent.setClassName(this, "com.evteza.GoldenFlower.LobbiesActivity");
		startActivity(intent);
		finish();
	}

	public final RoomInfo getServerConfig() {
		return room;
	}

	public final RoomInfo getRoomConfig() {
		return room;
	}

	/** The king room (play type 2), where cards can be changed and cheats caught. */
	public final boolean isKingMode() {
		return room.getPlayType() == 2;
	}

	public final boolean isQwMode() {
		return isKingMode();
	}

	public final GameTable getGame() {
		return table;
	}

	public final GameTable getScene() {
		return table;
	}

	public final GameTable getDesk() {
		return table;
	}

	public final GamePainter getRenderer() {
		return painter;
	}

	public final GamePainter getPainter() {
		return painter;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final TickListener getTickListener() {
		return tickListener;
	}

	public final VoicePlayer getVoicePlayer() {
		return voicePlayer;
	}

	/** Whether a prop's effect is shown when the player uses it. */
	public final boolean isPropEffectEnabled() {
		return true;
	}

	/** The picture of a lottery bet: none yet. */
	public final Bitmap getBetImage(byte bet) {
		return null;
	}

	/** A drawable at its own pixel size: the table is drawn at its design size (DisplayScale). */
	public final Bitmap loadBitmap(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), id, options);
	}

	// The hand: the table server's connection, the sounds and the card faces.
	public final GameNetManager getNetwork() {
		return network;
	}

	private final SoundPlayer soundPlayer = new SoundPlayer(this);
	private final java.util.Map<Byte, Bitmap> cards = new java.util.HashMap<Byte, Bitmap>();

	public final SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	/** A card's face, (suit << 4) | rank with ranks 2-14 (ace) and suits ♠ ♥ ♣ ♦: its rank and suit on a plain card. */
	public final Bitmap getCardBitmap(byte card) {
		Bitmap face = cards.get(card);
		if (face == null) {
			face = loadBitmap(com.zrspysz.dz.R.drawable.game_card_face).copy(Bitmap.Config.ARGB_8888, true);
			android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
			int suit = (card >> 4) & 3, rank = card & 15;
			paint.setColor((suit & 1) == 1 ? 0xFFD00000 : 0xFF000000);
			paint.setTextSize(18);
			android.graphics.Canvas canvas = new android.graphics.Canvas(face);
			canvas.drawText(rank > 10 ? String.valueOf("JQKA".charAt(rank - 11)) : String.valueOf(rank), 3, 18, paint);
			canvas.drawText(String.valueOf("♠♥♣♦".charAt(suit)), 3, 40, paint);
			cards.put(card, face);
		}
		return face;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		GoldenFUtils.recycleBitmap(bitmap);
	}

	/** The table's chat line: what is typed goes to the table (7020), which shows it on the sender's seat. */
	final void showChatDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.game_chat_dialog);
		final EditText text = (EditText) dialog.findViewById(R.id.game_chat_text);
		dialog.findViewById(R.id.game_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String line = text.getText().toString().trim();
				if (line.length() > 0) {
					network.sendChatMessage(line);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
