package com.evteza.GoldenFlower.anpai;

import com.evteza.GoldenFlower.LobbiesActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;

import com.evteza.GoldenFlower.BaseActivity;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;

/**
 * The Ap room, opened by the lobby (LobbiesActivity.enterApRoom) with the room's "dwRoomIndex". It shows the
 * loading screen until the game has the player's data; the Ap game's own table is not in this code.
 */
public class ApActivity extends BaseActivity implements Handler.Callback {
	/** The loading screen runs in this state. */
	static final int STATE_LOADING = 0;
	/** The table: message 15 (loading finished) brings the room here; the loading screen asks for it past tick 1200. */
	static final int STATE_TABLE = 3;

	public boolean gameReady;
	int state = STATE_LOADING;
	int roomIndex;
	GameLoadingScreen loadingScreen;
	private ApGame game;
	private final ApPainter painter = new ApPainter();
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		GameApplication.getInstance().setCurrentActivity(this);
		this.roomIndex = getIntent().getIntExtra("dwRoomIndex", 0);
		this.game = new ApGame(this);
		this.loadingScreen = new GameLoadingScreen(this);
		setContentView(new ApView(this));
	}

	@Override
	protected void onDestroy() {
		GoldenFUtils.stopGameBGMusic();
		super.onDestroy();
	}

	/** Back leaves the room for the lobby, which finished itself when the room opened. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LobbiesActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 15) {
			changeState(STATE_TABLE);
		}
		return true;
	}

	public final Bitmap loadBitmap(int resId) {
		return GoldenFUtils.decodeBitmap(this, resId);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public final void changeState(int state) {
		this.state = state;
	}

	public final ApGame getGame() {
		return this.game;
	}

	public final Handler getHandler() {
		return this.handler;
	}

	public final ApPainter getPainter() {
		return this.painter;
	}
}
